/*
 * Passes a prepared parameter map to the getDailyDetail endpoint and returns that call's response.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.net.api
import java.util.HashMap

/**
 * 天气预测详情
 */
internal class GetDailyWeatherDetailRequest(private val params: HashMap<String,String>) {

   suspend operator fun invoke() =api.getDailyDetail(params)
}
