/*
 * Builds the city and coordinate parameters plus a one-based day number, then runs
 * GetDailyWeatherDetailRequest through execute to get one day's forecast item as a Result.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherDailyBeanV2
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import java.util.HashMap

internal class GetDailyWeatherDetailExecution(
    private val cityId: String,
    private val lon: String,
    private val lat: String,
    private val index: Int
) {
    suspend operator fun invoke(): Result<WeatherDailyBeanV2.ItemWeatherDailyBeanV2> {
       val map = HashMap<String,String>().apply {
            put("cityId",cityId)
            put("lon",lon)
            put("lat", lat)
            // The index is zero-based but daily is sent one-based, so index 0 requests daily=1 and
            // index 2 requests daily=3.
            put("daily", "${index + 1}")
            }
        return  execute { GetDailyWeatherDetailRequest(map).invoke() }
    }
}
