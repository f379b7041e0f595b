package com.jallenia.weather.extension

import android.content.res.Resources

/** This many dp in pixels on this device. */
fun Int.dp2px(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
