package com.jallenia.base.data.bean

/** A dream's interpretation, with the names of related dreams. */
class JiemengDetailBean {
    var id: Int = 0
    var title: String = ""
    var content: String = ""
    var keywords: MutableList<String> = mutableListOf()
}
