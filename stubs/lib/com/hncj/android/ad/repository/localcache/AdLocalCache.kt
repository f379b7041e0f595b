package com.hncj.android.ad.repository.localcache

/**
 * Stand-in for the ad SDK's local cache (an ad service, not served): the device's oaid, its total
 * cpm and what has been reported, kept in MMKV.
 */
object AdLocalCache {
    var oaid by Stored("ad_oaid", "")
    var totalCpm by Stored("ad_total_cpm", 0L)
    var accessCpmReported by Stored("ad_access_cpm_reported", false)
    var activeReported by Stored("ad_active_reported", false)
    var reActiveReported by Stored("ad_re_active_reported", false)
    var reActiveReportTime by Stored("ad_re_active_report_time", 0L)
    var sysInfoReported by Stored("ad_sys_info_reported", false)
}
