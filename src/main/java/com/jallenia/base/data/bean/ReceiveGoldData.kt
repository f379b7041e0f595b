package com.jallenia.base.data.bean

/** A granted reward: the points received and the user's new totals. */
class ReceiveGoldData {
    var receivePoint: Int = 0
    var point: Int = 0
    var money: Double = 0.0
    var doublePointSecret: String = ""
}
