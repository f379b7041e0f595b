package com.hncj.android.ad.repository.localcache

/**
 * Stand-in for the ad SDK's config cache (an ad service, not served): the saved ad config and the
 * black status, kept in MMKV.
 */
object AdConfigCache {
    var businessId by Stored("ad_business_id", "")
    var blackType by Stored("ad_black_type", "")
    var isBlack by Stored("ad_is_black", false)
}
