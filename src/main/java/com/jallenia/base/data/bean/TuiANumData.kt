package com.jallenia.base.data.bean

/** How many mini-games the user played today. */
class TuiANumData {
    var gameCounts: Int = 0
}
