/*
 * Shows short or long toasts on the application context, so callers need no context of their own.
 */
package com.jallenia.base.util

import android.widget.Toast
import com.jallenia.weather.App

object ToastUtil {
    fun showShort(msg: String) {
        Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT).show()
    }

    fun showLong(msg: String?) {
        Toast.makeText(App.instance, msg, Toast.LENGTH_LONG).show()
    }
}
