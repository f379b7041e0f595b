/*
 * Fetches today's weather summary for a saved address and returns the BaseResponse directly,
 * without wrapping it in execute, so callers must handle the response and any failure themselves.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.bean.WeatherShortBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi

// 今日天气摘要
suspend fun requestTodaySkycon(place: MyAddressBean.ItemAddressBean)
        : BaseResponse<WeatherShortBean> =
    getApi().
        todaySkycon(
            HashMap<String, String>().apply {
                // areaId is turned into a string because the parameter map holds only strings.
                put("cityId", place.areaId.toString())
                put("lon", place.lon)
                put("lat", place.lat)
            })
