package com.jallenia.base.data.bean

/** A WeChat payment order for a member package, as WeChat's pay request takes it. */
class VipPayWechatBean {
    var appId: String? = null
    var partnerId: String? = null
    var prepayId: String? = null
    var nonceStr: String? = null
    var timeStamp: String? = null
    var sign: String? = null
}
