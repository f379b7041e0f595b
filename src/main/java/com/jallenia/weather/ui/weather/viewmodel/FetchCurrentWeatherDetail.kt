/*
 * Runs requestCurrentWeatherDetail with the given params inside execute, giving callers a Result
 * of WeatherCurrentDetailBean rather than the bare API response.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherCurrentDetailBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute

// 当前天气详情
suspend fun fetchCurrentWeatherDetail(params: HashMap<String, String>)
        : Result<WeatherCurrentDetailBean> =
    execute {
            requestCurrentWeatherDetail(params)
        }
