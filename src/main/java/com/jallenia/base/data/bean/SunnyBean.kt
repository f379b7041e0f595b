package com.jallenia.base.data.bean

/** Today's sunrise and sunset at a place. */
class SunnyBean {
    var sunrise: String = ""
    var sunset: String = ""
}
