/*
 * Fetches the address list from the API with an empty parameter map.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

suspend fun placeList(): ArrayList<MyAddressBean.ItemAddressBean> {
    val netResult = execute {
        getApi().getMyAddressList(HashMap())
    }
    // A failed request yields an empty list, so callers cannot tell a failure from an empty
    // address list.
    return if (netResult is Result.Success) {
        netResult.data.list
    } else {
        ArrayList()
    }
}
