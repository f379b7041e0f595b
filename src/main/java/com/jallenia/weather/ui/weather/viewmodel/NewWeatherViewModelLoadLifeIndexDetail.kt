package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

/**
 * @param params 参数
 * 获取生活指数
 *
 */
suspend fun NewWeatherViewModel.loadLifeIndexDetail(params: HashMap<String, String>) =
    execute {  getApi().lifeIndexDetailV2(params)}
