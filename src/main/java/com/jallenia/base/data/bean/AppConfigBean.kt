package com.jallenia.base.data.bean

class AppConfigBean {
    /** 1: ads are shown. */
    var advertising: Int = 0

    /** The ad intervals and rewards the server sets; null where it sets none. */
    var nextInsertDelaySeconds: Int? = null
    var nextSplashDelaySeconds: Int? = null
    var nextInfoDelaySeconds: Int? = null
    var newGiftMoney: String? = null
    var fortyWeatherSeconds: Int? = null
    var idiomDailyLimit: Int? = null
    var idiomExtraRewardParams: ArrayList<IdiomExtraRewardParams>? = null

    class IdiomExtraRewardParams
}
