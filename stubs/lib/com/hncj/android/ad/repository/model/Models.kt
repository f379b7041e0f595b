package com.hncj.android.ad.repository.model

import com.google.gson.Gson
import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.tencent.mmkv.MMKV

/*
 * Stand-ins for the ad SDK's answer models (an ad service, not served); save() keeps each one.
 */

/** The ad config: saved into the config cache. */
class AdConfigBean(val businessId: String = "", val blackType: String = "") {
    fun save() {
        AdConfigCache.businessId = businessId
        AdConfigCache.blackType = blackType
    }
}

/** The loop-play settings of ads: saved in MMKV as JSON under "ad_loop_play". */
class AdLoopPlayBean(val loopPlay: Int = 0, val interval: Int = 0) {
    fun save() {
        MMKV.defaultMMKV().encode("ad_loop_play", Gson().toJson(this))
    }
}

/** The server's answer to a total cpm report: saved in MMKV as JSON under "ad_report_behavior". */
class ReportBehaviorBean(val totalCpm: String = "") {
    fun save() {
        MMKV.defaultMMKV().encode("ad_report_behavior", Gson().toJson(this))
    }
}

/** The black status the server holds: "1" is black. */
class BlackBean(val isBlack: String? = null)
