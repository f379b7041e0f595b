package com.jallenia.weather.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtil {
    /** Parses "year-month-day". */
    fun dateStringToDate(date: String): Date = SimpleDateFormat("yyyy-M-d", Locale.US).parse(date)!!

    /** The date [days] days from today (before it when negative), as "yyyy-MM-dd". */
    fun getDelayDay(days: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, days)
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
    }
}
