package com.jallenia.weather.util

/** Names the weather codes the server sends. */
object WeatherStatusUtil {
    private val names = listOf("晴", "多云", "阴", "小雨", "中雨", "大雨", "暴雨", "雷阵雨", "雨夹雪", "小雪", "中雪", "大雪", "雾", "霾", "沙尘")

    fun getWeatherStatusByNum(num: Int): String = names.getOrElse(num) { "未知" }
}
