package com.jallenia.base.data.bean

/** The user's membership and the packages on sale. */
class VipInfoBean {
    /** 1: a member. */
    var isMember: Int = 0
    var memberType: Int = 0
    /** 1: the new-user gift was claimed. */
    var isNewGive: Int = 0
    var priceList: ArrayList<ItemVipPackage>? = null

    class ItemVipPackage {
        var fakePrice: Double = 0.0
        var price: Double = 0.0
        var type: Int = 0
        var notice: String = ""
        var select: Boolean = false
    }
}
