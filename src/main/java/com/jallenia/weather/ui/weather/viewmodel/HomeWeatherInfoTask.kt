/*
 * Fetches home weather info by passing the given parameter map to api.getHomeWeatherInfo inside
 * execute, which yields the Result handed back to the caller.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.homeWeatherInfoTask(params: HashMap<String, String>): Result<WeatherHomeBean> =
    execute { api.getHomeWeatherInfo(params) }
