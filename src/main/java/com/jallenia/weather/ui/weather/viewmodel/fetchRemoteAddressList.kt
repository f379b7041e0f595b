/*
 * Fetches the remote address list through execute and unwraps it for callers.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute

/**
 * 拉取远程地址列表，失败时返回空列表。
 */
suspend fun fetchRemoteAddressList(): ArrayList<MyAddressBean.ItemAddressBean> {
    val res = execute { getMyAddressListRequest() }
    if (res is Result.Success) return res.data.list
    // Any non-success Result yields a new empty list.
    return arrayListOf()
}
