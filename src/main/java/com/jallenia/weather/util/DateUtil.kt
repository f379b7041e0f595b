package com.jallenia.weather.util

import java.util.Calendar

/** Today's date parts, as numbers without leading zeros. */
object DateUtil {
    fun getCurrentYear(): String = Calendar.getInstance().get(Calendar.YEAR).toString()

    fun getCurrentMonth(): String = (Calendar.getInstance().get(Calendar.MONTH) + 1).toString()

    fun getCurrentDay(): String = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
}
