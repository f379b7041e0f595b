package com.jallenia.base.data.bean

/** How withdrawals are paid; 4 asks the user to accept the partner agreement. */
class WithdrawMethodBean {
    var withdrawMethod: Int = 3
}
