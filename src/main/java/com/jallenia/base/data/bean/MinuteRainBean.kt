package com.jallenia.base.data.bean

/** The rain of the next two hours at a place, minute by minute (mm/h). */
class MinuteRainBean {
    var description: String = ""
    var precipitation2h: List<Double> = listOf()
}
