package com.jallenia.base.data.bean

/** The lucky wheel: its prizes and the draws left today. */
class LuckBean {
    var drawNum: Int = 0
    var prizeList: ArrayList<Prize> = ArrayList()

    class Prize {
        var name: String = ""
        var point: Int = 0
    }
}
