package com.jallenia.base.data.model

/** Whether the user's identity is confirmed, and the last withdrawal application. */
class WithdrawResultBean {
    var certified: Int = 0
    var withdrawLog: WithdrawLogBean? = null
}
