package com.jallenia.weather.util

import com.jallenia.base.data.model.LunarDate
import unnamed.CalendarDate
import com.nlf.calendar.Solar

/**
 * Turns calendar days into calendar rows. A row's id counts days from 1901-01-01 (id 1).
 */
object LunarDataUtil {
    private val first = Solar.fromYmd(1901, 1, 1)

    fun lunarToLunarDate(date: CalendarDate): LunarDate {
        val solar = date.solar
        val lunar = date.lunar
        return LunarDate().apply {
            id = solar.subtract(first) + 1
            year = solar.year.toString()
            month = solar.month.toString()
            day = solar.day.toString()
            week = solar.weekInChinese
            lunarYear = lunar.yearInGanZhi
            lunarMonth = lunar.monthInChinese + "月"
            lunarDay = lunar.dayInChinese
            festival = (lunar.festivals + solar.festivals).firstOrNull() ?: lunar.jieQi
        }
    }
}
