package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

/**
 * 获取首页天气预报
 *
 */
suspend fun NewWeatherViewModel.getHomeWeatherInfoAndFortyDayTrendJob1(params: HashMap<String, String>) =
    execute {  getApi().getHomeWeatherInfo(params)}
