/*
 * The user's id, chosen city and membership, as login calls answer them.
 */
package com.jallenia.base.data.bean

class LoginInfoBean {
    var userId: String? = null
    var chooseCityId: Int = 0
    /** 1: a member. */
    var isMember: Int = 0
}
