package com.hncj.android.extrainfo.network

/**
 * Stand-in for the extra-info SDK's answer envelope (not served): code 200 is a success, msg tells
 * why otherwise.
 */
class ApiResponse<T>(val code: Int, val msg: String?, val data: T) {
    val isSuccessful: Boolean get() = code == 200
}
