package com.jallenia.base.data.net

/**
 * The server's envelope: code 200 is a success, msg tells why otherwise.
 */
class BaseResponse<T>(val code: Int, val msg: String, val data: T) {
    fun isSuccess() = code == 200
}
