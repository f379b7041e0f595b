/*
 * Forwards the parameter map to api.getTodaySunData and returns its BaseResponse unchanged,
 * without any error handling.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.SunnyBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.api

import java.util.HashMap

suspend fun todaySunRequest(
    params: HashMap<String, String>
): BaseResponse<SunnyBean> {
    return api.getTodaySunData(params)
}
