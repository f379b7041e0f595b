/*
 * Orders daily forecast items from lowest to highest minTemperature.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherHomeBean

private val minTemperatureAscending =
    compareBy<WeatherHomeBean.ItemDailyBean> { bean ->
        bean.minTemperature
    }
