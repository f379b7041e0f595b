package com.jallenia.weather.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {
    /** Parses "year-month-day". */
    fun dateStringToDate(date: String): Date = SimpleDateFormat("yyyy-M-d", Locale.US).parse(date)!!
}
