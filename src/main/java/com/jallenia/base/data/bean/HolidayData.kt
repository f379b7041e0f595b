package com.jallenia.base.data.bean

/**
 * A holiday of the official arrangement: [festival] is its first rest day ("yyyy-M-d"), [list]
 * its rest days (status 1) and adjusted work days (status 2).
 */
class HolidayData {
    var festival: String = ""
    var name: String = ""
    var list: List<HolidayItem>? = null

    class HolidayItem {
        var date: String = ""
        var status: Int = 0
    }
}
