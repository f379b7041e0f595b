/*
 * Debug lines use the caller's tag; errors, with stack traces, use a fixed one.
 */
package com.jallenia.base.util

import android.util.Log

object LogUtil {
    private const val TAG = "weather"

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun e(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }
}
