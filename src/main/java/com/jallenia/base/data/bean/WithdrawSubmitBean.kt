/*
 * The tip text a withdrawal submission answers with.
 */
package com.jallenia.base.data.bean

class WithdrawSubmitBean {
    var tips: String = ""
}
