package com.jallenia.weather.util

/** Stand-in for the UMeng click analytics: analytics are no job of this app here, so it records nothing. */
object MobclickAgentUtil {
    fun onEvent(id: String) {}
}
