package com.jallenia.base.data.bean

class AppConfigBean {
    /** 1: ads are shown. */
    var advertising: Int = 0

    class IdiomExtraRewardParams
}
