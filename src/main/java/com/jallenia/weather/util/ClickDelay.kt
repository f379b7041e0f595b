package com.jallenia.weather.util

import android.os.SystemClock
import android.view.View

private const val CLICK_DELAY = 500L

/** Runs [block] on a click, ignoring the clicks that follow within half a second of it. */
fun View.clickDelay(block: () -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= CLICK_DELAY) {
            last = now
            block()
        }
    }
}
