package com.jallenia.base.data.bean

/** The spoken weather report of a place. */
class ListenerWeatherBean {
    var text: String = ""
}
