package com.jallenia.base.data.bean

/** The daily forecast with each day's detail. */
class WeatherDailyBeanV2 {
    /** One day's detail. */
    class ItemWeatherDailyBeanV2 {
        var date: String = ""
        var skyconNum: Int = 0
        var maxTemperature: Int = 0
        var minTemperature: Int = 0
    }
}
