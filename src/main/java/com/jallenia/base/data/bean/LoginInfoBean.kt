package com.jallenia.base.data.bean

class LoginInfoBean {
    var userId: String? = null
    var chooseCityId: Int = 0
}
