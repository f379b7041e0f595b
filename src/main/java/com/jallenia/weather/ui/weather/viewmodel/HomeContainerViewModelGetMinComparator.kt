package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherHomeBean

/**
 * Sorts ascending by minTemperature, coldest day first; non-ItemDailyBean elements fail the cast.
 */
class HomeContainerViewModelGetMinComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as WeatherHomeBean.ItemDailyBean).minTemperature, (b as WeatherHomeBean.ItemDailyBean).minTemperature)
}
