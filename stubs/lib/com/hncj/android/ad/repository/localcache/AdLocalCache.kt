package com.hncj.android.ad.repository.localcache

import com.tencent.mmkv.MMKV

/**
 * Stand-in for the ad SDK's local cache (an ad service, not served): the device's oaid, its total
 * cpm and what has been reported, kept in MMKV.
 */
object AdLocalCache {
    private val store get() = MMKV.defaultMMKV()

    var oaid: String
        get() = store.decodeString("ad_oaid", "")!!
        set(value) { store.encode("ad_oaid", value) }

    var totalCpm: Long
        get() = store.decodeLong("ad_total_cpm", 0)
        set(value) { store.encode("ad_total_cpm", value) }

    var accessCpmReported: Boolean
        get() = store.decodeBool("ad_access_cpm_reported", false)
        set(value) { store.encode("ad_access_cpm_reported", value) }

    var activeReported: Boolean
        get() = store.decodeBool("ad_active_reported", false)
        set(value) { store.encode("ad_active_reported", value) }

    var reActiveReported: Boolean
        get() = store.decodeBool("ad_re_active_reported", false)
        set(value) { store.encode("ad_re_active_reported", value) }

    var reActiveReportTime: Long
        get() = store.decodeLong("ad_re_active_report_time", 0)
        set(value) { store.encode("ad_re_active_report_time", value) }

    var sysInfoReported: Boolean
        get() = store.decodeBool("ad_sys_info_reported", false)
        set(value) { store.encode("ad_sys_info_reported", value) }
}
