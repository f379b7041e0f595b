package com.jallenia.base.data.bean

/** The red-packet game: levels passed of all levels, and the points a level gives. */
class StormBean {
    var level: Int = 0
    var total: Int = 0
    var point: Int = 0
}
