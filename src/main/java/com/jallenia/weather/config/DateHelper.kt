package com.jallenia.weather.config

import unnamed.CalendarDate
import java.util.Date

/** The almanac of a day. */
object DateHelper {
    fun getLunarByDate(date: Date): CalendarDate = CalendarDate.fromDate(date)
}
