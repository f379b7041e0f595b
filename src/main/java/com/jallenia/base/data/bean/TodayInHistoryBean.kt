package com.jallenia.base.data.bean

/** An event that happened on a month and day of a past year. */
class TodayInHistoryBean {
    var month: Int = 0
    var day: Int = 0
    var year: Int = 0
    var title: String = ""
}
