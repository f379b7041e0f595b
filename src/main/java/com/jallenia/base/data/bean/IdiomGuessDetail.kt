package com.jallenia.base.data.bean

/** An idiom puzzle: the idiom with one character left blank, and the characters to pick from. */
class IdiomGuessDetail {
    var id: Int = 0
    var question: String = ""
    var options: ArrayList<String> = ArrayList()
}
