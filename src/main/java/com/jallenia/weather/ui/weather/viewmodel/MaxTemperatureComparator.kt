/*
 * Orders daily forecasts by highest temperature, with the warmest day first.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherHomeBean

/**
 * 最高温度排序
 */
class MaxTemperatureComparator : Comparator<WeatherHomeBean.ItemDailyBean> {
    override fun compare(o1: WeatherHomeBean.ItemDailyBean, o2: WeatherHomeBean.ItemDailyBean): Int {
        // The arguments are swapped to get descending order, so a maximum of 30 sorts before 25.
        return compareValues(o2.maxTemperature, o1.maxTemperature)
    }
}
