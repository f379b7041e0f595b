package com.jallenia.base.config

import com.jallenia.base.data.bean.PointInfoBean

/** The user's point totals as last received, in memory. */
object PointInfoHelper {
    @get:JvmName("pointInfo")
    @set:JvmName("pointInfo")
    var pointInfo = PointInfoBean()

    fun getPointInfo() = pointInfo

    fun setPointInfo(info: PointInfoBean) {
        pointInfo = info
    }
}
