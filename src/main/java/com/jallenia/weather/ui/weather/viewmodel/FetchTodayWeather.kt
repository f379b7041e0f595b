/*
 * Builds today's weather query from one saved address, sending its area id as cityId plus lon and
 * lat, and returns api.todaySkycon's response directly, without a Result wrapper.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.bean.WeatherShortBean
import com.jallenia.base.data.net.api

internal suspend fun fetchTodayWeather(place: MyAddressBean.ItemAddressBean): com.jallenia.base.data.net.BaseResponse<WeatherShortBean> {
    val todayParams = HashMap<String, String?>()
    todayParams["cityId"] = place.areaId.toString()
    todayParams["lon"] = place.lon
    todayParams["lat"] = place.lat
    return api.todaySkycon(todayParams)
}
