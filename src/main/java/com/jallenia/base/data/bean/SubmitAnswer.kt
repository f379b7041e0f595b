package com.jallenia.base.data.bean

/** The check of an answer: success 1 when it was right; the right answer. */
class SubmitAnswer {
    var success: Int = 0
    var answer: String = ""
}
