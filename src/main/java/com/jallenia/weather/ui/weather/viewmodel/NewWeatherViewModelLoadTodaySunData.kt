package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.SunnyBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

/**
 * @param params 参数
 * 获取日出日落指数
 *
 */
suspend fun NewWeatherViewModel.loadTodaySunData(params: HashMap<String, String>): Result<SunnyBean> =
     execute {  getApi().getTodaySunData(params)}
