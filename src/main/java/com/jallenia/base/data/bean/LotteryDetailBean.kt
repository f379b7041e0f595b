package com.jallenia.base.data.bean

/** A lottery: videos watched of those it asks, and the user's ticket codes. */
class LotteryDetailBean {
    var id: String = ""
    var title: String = ""
    var videoCounts: Int = 0
    var accessVideoNumber: Int = 0
    var ticketCodes: ArrayList<String> = ArrayList()
}
