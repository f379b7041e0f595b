/*
 * Sends an add-address request with the caller's data and a fixed handleType, returning the raw
 * response.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi

import java.util.HashMap

/**
 * 添加地址（远程 API）。
 */
suspend fun addAddressRequest(dataList: String, handleData: String): BaseResponse<Any> {
    val params = HashMap<String, String>().apply {
        this["dataList"] = dataList
        // Fixed value, so callers cannot choose another handle type.
        this["handleType"] = "1"
        this["handleData"] = handleData
    }
    return getApi().addAddressData(params)
}
