package com.jallenia.base.data.bean

/** An Alipay order for a member package. */
class AliPayOrderBean {
    var orderString: String? = null
}
