package com.jallenia.base.data.bean

/** A granted reward: the points received and the user's new totals. */
class ReceiveGoldData {
    var receivePoint: Int = 0
    var point: Int = 0
    var money: Double = 0.0
    var doublePointSecret: String = ""
    /** The dialog that tells of the reward, a DialogHelper.DialogDesType ordinal. */
    var desType: Int = 0
    var accountType: Int = 0
    /** The lottery ticket a lottery reward gives. */
    var ticketCode: String = ""
}
