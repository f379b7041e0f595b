/*
 * Forwards the parameter map to api.getHomeWeatherInfo and returns its BaseResponse unchanged,
 * with no validation or error handling here.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.api

import java.util.HashMap

suspend fun homeWeatherInfoRequest(
    params: HashMap<String, String>
): BaseResponse<WeatherHomeBean> {
    return api.getHomeWeatherInfo(params)
}
