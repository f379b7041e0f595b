/*
 * Orders daily forecast items from highest to lowest maxTemperature.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherHomeBean

private val maxTemperatureDescending =
    compareByDescending<WeatherHomeBean.ItemDailyBean> { bean ->
        bean.maxTemperature
    }
