package com.jallenia.base.data.bean

/** The 40-day outlook. */
class FortyDayTrendBean {
    var trendDesc: String = ""
    var rainDays: Int = 0
}
