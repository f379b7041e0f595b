package com.jallenia.base.data.bean

/** The days of a range whose almanac lists the searched yi or ji. */
class YiJiDetailBean {
    var total: Int = 0
    var list: List<DayBean> = emptyList()

    class DayBean {
        var date: String = ""
        var week: String = ""
        var lunar: String = ""
    }
}
