package com.jallenia.base.data.bean

/** Where the withdrawal agreement page is. */
class WithdrawAgreementBean {
    var url: String = ""
}
