package com.hncj.android.ad.repository.localcache

import com.tencent.mmkv.MMKV

/**
 * Stand-in for the ad SDK's config cache (an ad service, not served): the saved ad config and the
 * black status, kept in MMKV.
 */
object AdConfigCache {
    private val store get() = MMKV.defaultMMKV()

    var businessId: String
        get() = store.decodeString("ad_business_id", "")!!
        set(value) { store.encode("ad_business_id", value) }

    var blackType: String
        get() = store.decodeString("ad_black_type", "")!!
        set(value) { store.encode("ad_black_type", value) }

    var isBlack: Boolean
        get() = store.decodeBool("ad_is_black", false)
        set(value) { store.encode("ad_is_black", value) }
}
