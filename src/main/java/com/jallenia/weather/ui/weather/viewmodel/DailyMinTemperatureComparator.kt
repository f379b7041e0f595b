package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherHomeBean

/**
 * Sorts ascending by minTemperature, coldest day first.
 */
class DailyMinTemperatureComparator : Comparator<WeatherHomeBean.ItemDailyBean> {
    override fun compare(a: WeatherHomeBean.ItemDailyBean, b: WeatherHomeBean.ItemDailyBean): Int = compareValues(a.minTemperature, b.minTemperature)
}
