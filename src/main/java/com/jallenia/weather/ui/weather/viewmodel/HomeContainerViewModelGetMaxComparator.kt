package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherHomeBean

/**
 * Sorts descending by maxTemperature, hottest day first; non-ItemDailyBean elements fail the cast.
 */
class HomeContainerViewModelGetMaxComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as WeatherHomeBean.ItemDailyBean).maxTemperature, (a as WeatherHomeBean.ItemDailyBean).maxTemperature)
}
