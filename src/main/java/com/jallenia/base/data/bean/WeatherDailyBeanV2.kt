package com.jallenia.base.data.bean

/** The daily forecast with each day's detail. */
class WeatherDailyBeanV2 {
    var weatherDailyList: MutableList<ItemWeatherDailyBeanV2> = mutableListOf()

    /** One day's detail. */
    class ItemWeatherDailyBeanV2 {
        var date: String = ""
        var skyconNum: Int = 0
        var maxTemperature: Int = 0
        var minTemperature: Int = 0
        var futureWeatherList: List<ItemFutureWeatherV2> = listOf()
        var isLoaded: Boolean = false
        var select: Boolean = false
        var maxTop: Int = 0
        var minTop: Int = 0
    }

    /** One hour of a day's detail. */
    class ItemFutureWeatherV2 {
        var time: String = ""
        var temperature: String = ""
    }
}
