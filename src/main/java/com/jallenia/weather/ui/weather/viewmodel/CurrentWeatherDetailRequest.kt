/*
 * Forwards the parameter map unchanged to api.getCurrentWeatherDetail and returns its BaseResponse
 * as is, so any exception it throws reaches the caller.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherCurrentDetailBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.api

import java.util.HashMap

suspend fun currentWeatherDetailRequest(
    params: HashMap<String, String>
): BaseResponse<WeatherCurrentDetailBean> {
    return api.getCurrentWeatherDetail(params)
}
