package com.jallenia.weather.util

/** Stand-in for the UMeng analytics events: analytics are no job of this app here, so it records nothing. */
object UMengEventUtil {
    fun addEvent(id: String) {}
}
