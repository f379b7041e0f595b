package com.jallenia.weather.util

import com.jallenia.base.data.model.LunarDate
import unnamed.CalendarDate
import com.nlf.calendar.Solar
import java.util.Calendar
import java.util.Date

/**
 * Turns calendar days into calendar rows. A row's id counts days from 1901-01-01 (id 1); its
 * month and day are zero-padded ("03") and its week day is "日", "一" … "六".
 */
object LunarDataUtil {
    private val first = Solar.fromYmd(1901, 1, 1)

    fun lunarToLunarDate(date: CalendarDate): LunarDate {
        val solar = date.solar
        val lunar = date.lunar
        return LunarDate().apply {
            id = solar.subtract(first) + 1
            year = solar.year.toString()
            month = String.format("%02d", solar.month)
            day = String.format("%02d", solar.day)
            week = solar.weekInChinese
            lunarYear = lunar.yearInGanZhi
            lunarMonth = lunar.monthInChinese + "月"
            lunarDay = lunar.dayInChinese
            festival = (lunar.festivals + solar.festivals).firstOrNull() ?: lunar.jieQi
        }
    }

    /** The column of a week day in the month grid, Sunday first. */
    fun getWeekIndexByWeek(week: String?): Int = "日一二三四五六".indexOf(week ?: "")

    fun isWeekend(week: String?): Boolean = week == "六" || week == "日"

    /** The start of the day of the row with this id. */
    fun getDateById(id: Int): Date {
        val solar = first.next(id - 1)
        return Calendar.getInstance().apply { clear(); set(solar.year, solar.month - 1, solar.day) }.time
    }
}
