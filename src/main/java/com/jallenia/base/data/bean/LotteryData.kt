package com.jallenia.base.data.bean

/** The lotteries now open. */
class LotteryData {
    var list: ArrayList<LotteryItem>? = null

    /** A lottery and the time of its draw, in epoch milliseconds. */
    class LotteryItem {
        var id: String? = null
        var title: String = ""
        var drawTime: Long = 0
    }
}
