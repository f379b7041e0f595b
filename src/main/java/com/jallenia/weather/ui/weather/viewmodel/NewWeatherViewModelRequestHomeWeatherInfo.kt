package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi

/**
 * @param id 城市ID
 * @param lon 城市经度
 * @param lat 城市纬度
 */
suspend fun NewWeatherViewModel.requestHomeWeatherInfo(
    id: Int,
    lon: String,
    lat: String
): BaseResponse<WeatherHomeBean> {
    val params = HashMap<String, String>()
    params["cityId"] = id.toString()
    params["lon"] = lon
    params["lat"] = lat
    // Returns the raw response; loadHomeWeatherInfo wraps this same call in
    // execute instead.
    return getApi().getHomeWeatherInfo(params)
}
