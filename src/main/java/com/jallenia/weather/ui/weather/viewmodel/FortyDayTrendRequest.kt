/*
 * Forwards the parameter map to api.getFortyDayTrend and returns its BaseResponse unchanged, with
 * no validation or error handling here.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.FortyDayTrendBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.api

import java.util.HashMap

suspend fun fortyDayTrendRequest(
    params: HashMap<String, String>
): BaseResponse<FortyDayTrendBean> {
    return api.getFortyDayTrend(params)
}
