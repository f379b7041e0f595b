package com.jallenia.base.data.bean

/** One area's weather now, as the comparison of two areas lists it. */
class WeatherAreaBean {
    var areaId: Int = 0
    var areaName: String = ""
    var skyconNum: Int = 0
    var temperature: Double = 0.0
    var humidity: Int = 0
}
