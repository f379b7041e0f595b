package com.jallenia.base.data.bean

/** A draw of the lucky wheel: the prize's index and name, the points it gave and the new total. */
class GetLuckBean {
    var index: Int = 0
    var name: String = ""
    var receivePoint: Int = 0
    var point: Int = 0
}
