package com.jallenia.base.data.bean

/** Today's correct answers and the extra rewards they reach. */
class IdiomExtraRewardBean {
    var correctNum: Int = 0
    var rewardList: ArrayList<Item> = ArrayList()

    /** A reward for [number] correct answers; status 0 not reached, 1 to claim, 2 claimed. */
    class Item {
        var number: Int = 0
        var point: Int = 0
        var status: Int = 0
    }
}
