package com.jallenia.base.data.bean

/** One life index (such as dressing) of a place. */
class LifeIndexDetailBean {
    var lifeIndexType: String = ""
    var level: String = ""
    var desc: String = ""
}
