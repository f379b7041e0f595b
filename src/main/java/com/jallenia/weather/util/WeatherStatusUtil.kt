package com.jallenia.weather.util

import android.widget.ImageView
import com.jallenia.weather.R

/** Names the weather codes the server sends. */
object WeatherStatusUtil {
    private val names = listOf("晴", "多云", "阴", "小雨", "中雨", "大雨", "暴雨", "雷阵雨", "雨夹雪", "小雪", "中雪", "大雪", "雾", "霾", "沙尘")

    fun getWeatherStatusByNum(num: Int): String = names.getOrElse(num) { "未知" }

    /** Shows the icon of a weather name that [getWeatherStatusByNum] gives. */
    fun setIconImageByStatus(iv: ImageView, skycon: String?) {
        iv.setImageResource(
            when (names.indexOf(skycon)) {
                0 -> R.drawable.ic_weather_sunny
                in 3..7 -> R.drawable.ic_weather_rain
                in 8..11 -> R.drawable.ic_weather_snow
                in 12..14 -> R.drawable.ic_weather_fog
                else -> R.drawable.ic_weather_cloudy
            }
        )
    }

    /** The text shown for a weather name: the name itself. */
    fun getStringEntityByDescNew(skycon: String?): CharSequence = skycon.orEmpty()
}
