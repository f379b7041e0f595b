/*
 * Sends the given parameter map to the API's lifeIndexDetailV2 call and returns the raw response,
 * which loadLifeIndexDetail wraps.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.bean.LifeIndexDetailBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi

internal suspend fun lifeIndexDetailRequest(params: HashMap<String, String>):
    BaseResponse<LifeIndexDetailBean> {
    return getApi().lifeIndexDetailV2(params)
}
