package com.jallenia.base.data.model

/** A withdrawal application with its identity data; status 2 with retry 2 failed and may be amended. */
class WithdrawLogBean {
    var id: Int = -1
    var withdrawStatus: Int = 0
    var retryStatus: Int = 0
    var applyFailReason: String = ""
    var failReason: String = ""
    var realName: String = ""
    var mobile: String = ""
    var idCardNo: String = ""
}
