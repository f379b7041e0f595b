/*
 * Keeps the quiz counters in MMKV as Long values under string keys. The per-day keys include the
 * user id and today's date, so a new day reads a fresh key that starts at 0.
 */
package com.jallenia.weather.util

import com.jallenia.base.util.MMKVUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The idiom quiz's answer counts: each user's answers and correct answers today, and all answers. */
object IdiomUtil {
    /**
     * For example, name "correct" and user "42" give "idiom_correct_42_" followed by the day as
     * yyyyMMdd.
     */
    private fun todayKey(name: String, userId: String) =
        "idiom_${name}_${userId}_" + SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())

    /**
     * A key that was never saved reads as the default 0L, and the Long is narrowed to an Int.
     */
    private fun count(key: String) = (MMKVUtil.get(key, 0L) as Long).toInt()

    /**
     * Stores the count plus one as a Long, the type that count reads back.
     */
    private fun add(key: String) = MMKVUtil.save(key, count(key) + 1L)

    fun getTodayCompleteNum(userId: String): Int = count(todayKey("complete", userId))

    fun getTodayCorrectNum(userId: String): Int = count(todayKey("correct", userId))

    fun getTotalCompleteNum(): Int = count("idiom_total_complete")

    fun addTodayCompleteNum(userId: String) = add(todayKey("complete", userId))

    fun addTodayCorrectNum(userId: String) = add(todayKey("correct", userId))

    fun addTotalCompleteNum() = add("idiom_total_complete")
}
