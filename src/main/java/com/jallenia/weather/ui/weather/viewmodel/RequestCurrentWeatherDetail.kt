package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.net.getApi

// 当前天气详情
suspend fun requestCurrentWeatherDetail(params: HashMap<String, String>) =
    getApi().getCurrentWeatherDetail(params)
