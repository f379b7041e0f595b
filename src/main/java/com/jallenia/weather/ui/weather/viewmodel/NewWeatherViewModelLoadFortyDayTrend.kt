package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

/**
 * 获取四十天天气预报
 *
 */
suspend fun NewWeatherViewModel.loadFortyDayTrend(params: HashMap<String, String>) =
    execute { getApi().getFortyDayTrend(params)}
