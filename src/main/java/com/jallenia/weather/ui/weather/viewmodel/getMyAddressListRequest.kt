/*
 * Requests the added-address list with empty parameters; fetchRemoteAddressList wraps this raw
 * response in execute.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi

import java.util.HashMap

/**
 * 拉取已添加地址（远程 API）。
 */
suspend fun getMyAddressListRequest(): BaseResponse<MyAddressBean> {
    val params = HashMap<String, String>()
    return getApi().getMyAddressList(params)
}
