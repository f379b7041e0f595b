/*
 * Maps numeric weather codes and four-digit warning codes to text and drawables by list position.
 * A weather name is looked up again by its position to choose an icon. A warning code is split
 * into a type part and a level part, which index parallel lists. Each lookup returns a default
 * instead of throwing when a code is out of range or not numeric.
 */
package com.jallenia.weather.util

import android.content.Context
import android.widget.ImageView
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.weather.R

/** Names the weather codes the server sends. */
object WeatherStatusUtil {
    /**
     * The index is the server's code, from 0 for the first name to 14 for the last. The icon
     * ranges below depend on this order.
     */
    private val names = listOf("晴", "多云", "阴", "小雨", "中雨", "大雨", "暴雨", "雷阵雨", "雨夹雪", "小雪", "中雪", "大雪", "雾", "霾", "沙尘")

    /**
     * A negative code, or one of 15 or more, gives "未知".
     */
    fun getWeatherStatusByNum(num: Int): String = names.getOrElse(num) { "未知" }

    /** The days as the weather pages list them, a row each. */
    fun dailyRows(context: Context, days: List<WeatherHomeBean.ItemDailyBean>): String = days.joinToString("\n") {
        context.getString(R.string.daily_weather, it.date, getWeatherStatusByNum(it.skyconNum), it.minTemperature, it.maxTemperature)
    }

    /** Shows the icon of a weather name that [getWeatherStatusByNum] gives. */
    fun setIconImageByStatus(iv: ImageView, skycon: String?) {
        iv.setImageResource(
            when (names.indexOf(skycon)) {
                // Index 0 is sunny, 3–7 rain, 8–11 snow and 12–14 fog. Indexes 1 and 2, an unknown
                // name (indexOf gives −1) and null all fall through to cloudy.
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

    /** Warning types by the first two digits of a warning code ("01" typhoon …), levels by the last two. */
    private val warningTypes = listOf(
        "台风", "暴雨", "暴雪", "寒潮", "大风", "沙尘暴", "高温", "干旱", "雷电",
        "冰雹", "霜冻", "大雾", "霾", "道路结冰", "森林火灾", "雷雨大风", "春季沙尘天气趋势", "沙尘"
    )
    /**
     * The index equals the level number itself, whereas the warningTypes index is the code minus
     * one.
     */
    private val warningLevels = listOf("白色", "蓝色", "黄色", "橙色", "红色")
    /**
     * Has the same order and count (18) as warningTypes, so one type index picks both the name and
     * the icon.
     */
    private val warningIcons = listOf(
        R.drawable.ic_warning_01, R.drawable.ic_warning_02, R.drawable.ic_warning_03, R.drawable.ic_warning_04,
        R.drawable.ic_warning_05, R.drawable.ic_warning_06, R.drawable.ic_warning_07, R.drawable.ic_warning_08,
        R.drawable.ic_warning_09, R.drawable.ic_warning_10, R.drawable.ic_warning_11, R.drawable.ic_warning_12,
        R.drawable.ic_warning_13, R.drawable.ic_warning_14, R.drawable.ic_warning_15, R.drawable.ic_warning_16,
        R.drawable.ic_warning_17, R.drawable.ic_warning_18
    )
    /**
     * Five entries indexed by level, matching warningLevels.
     */
    private val warningBackgrounds = listOf(
        R.drawable.bg_warning_00, R.drawable.bg_warning_01, R.drawable.bg_warning_02, R.drawable.bg_warning_03,
        R.drawable.bg_warning_04
    )

    /**
     * The first two digits minus one, so "0902" gives 8 (雷电). A prefix that is not numeric gives
     * −1, which leads to the defaults.
     */
    private fun warningType(code: String) = code.take(2).toIntOrNull()?.minus(1) ?: -1

    /**
     * Digits three and four, used directly, so "0902" gives 2 (黄色). A code shorter than three
     * characters gives −1.
     */
    private fun warningLevel(code: String) = code.drop(2).take(2).toIntOrNull() ?: -1

    /**
     * An unknown type or level gives an empty string, while the icon and background fall back to
     * fixed drawables.
     */
    fun getWarningWeatherDesc(code: String): String = warningTypes.getOrElse(warningType(code)) { "" }

    fun getWarningWeatherLevel(code: String): String = warningLevels.getOrElse(warningLevel(code)) { "" }

    fun getWarningWeatherIcon(code: String): Int = warningIcons.getOrElse(warningType(code)) { R.drawable.ic_warning_unknown }

    fun getWarningWeatherBackground(code: String): Int = warningBackgrounds.getOrElse(warningLevel(code)) { R.drawable.bg_warning_00 }
}
