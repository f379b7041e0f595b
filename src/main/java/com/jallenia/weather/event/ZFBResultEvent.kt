package com.jallenia.weather.event

/** Posted when an Alipay payment ends; 1 means paid. */
class ZFBResultEvent(val status: Int)
