package com.jallenia.base.data.bean

/** The weather now at a place, with its air quality. */
class WeatherCurrentDetailBean {
    var temperature: Double = 0.0
    var humidity: Int = 0
    var aqi: Int = 0
    var aqiDesc: String = ""
    var comfort: String = ""
    var windDirection: String = ""
    var windLevel: String = ""
}
