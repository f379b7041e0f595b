package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

/**
 * 获取首页天气预报
 *
 */
suspend fun NewWeatherViewModel.loadHomeWeatherInfo(params: HashMap<String, String>) =
    execute {  getApi().getHomeWeatherInfo(params)}
