/*
 * Orders daily forecasts by lowest temperature, with the coldest day first.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherHomeBean

/**
 * 最低温度排序
 */
class MinTemperatureComparator : Comparator<WeatherHomeBean.ItemDailyBean> {
    override fun compare(o1: WeatherHomeBean.ItemDailyBean, o2: WeatherHomeBean.ItemDailyBean): Int {
        // Ascending order, unlike the max comparator, so a minimum of 2 sorts before 8.
        return compareValues(o1.minTemperature, o2.minTemperature)
    }
}
