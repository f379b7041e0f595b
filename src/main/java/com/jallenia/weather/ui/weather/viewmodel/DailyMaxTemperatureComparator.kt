package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherHomeBean

/**
 * Sorts descending by maxTemperature, hottest day first.
 */
class DailyMaxTemperatureComparator : Comparator<WeatherHomeBean.ItemDailyBean> {
    override fun compare(a: WeatherHomeBean.ItemDailyBean, b: WeatherHomeBean.ItemDailyBean): Int = compareValues(b.maxTemperature, a.maxTemperature)
}
