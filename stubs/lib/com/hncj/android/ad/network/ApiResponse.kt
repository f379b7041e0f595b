package com.hncj.android.ad.network

/**
 * Stand-in for the ad SDK's answer envelope (an ad service, not served): code 200 is a success,
 * msg tells why otherwise.
 */
class ApiResponse<T>(val code: Int, val msg: String?, val data: T) {
    val isSuccessful: Boolean get() = code == 200
}
