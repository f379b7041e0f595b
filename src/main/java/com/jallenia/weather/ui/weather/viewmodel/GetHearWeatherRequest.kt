/*
 * Builds the cityId, lon and lat parameters and calls the getHearWeather endpoint, returning the
 * raw BaseResponse.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ListenerWeatherBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.api
import java.util.HashMap

/**
 * 听天气
 */
internal class GetHearWeatherRequest(private val id: Int, private val lon: String, private val lat: String) {

    suspend operator fun invoke(): BaseResponse<ListenerWeatherBean> {
        val map = HashMap<String, String>().apply {
            // The integer id is sent as a decimal string, so 101 becomes "101".
            put("cityId", "$id")
            put("lon", lon)
            put("lat", lat)
        }
        return api.getHearWeather(map)
    }
}
