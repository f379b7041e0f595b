package com.jallenia.base.data.bean

/** The user's point totals. */
class PointInfoBean {
    var point: Int = 0
    var money: Double = 0.0
    var todayPoint: Int = 0
}
