package com.jallenia.base.data.bean

/** A withdrawal amount on offer: its code, the money and the points it costs. */
class WithDrawItem {
    var uniqueCode: String = ""
    var money: String = ""
    var point: Int = 0
}
