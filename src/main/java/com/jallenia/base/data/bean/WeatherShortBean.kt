package com.jallenia.base.data.bean

/** Today's sky and temperatures of one place. */
class WeatherShortBean {
    var skyconNum: Int = 0
    var maxTemperature: Double = 0.0
    var minTemperature: Double = 0.0
}
