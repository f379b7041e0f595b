/*
 * Drives the ad report repository against a local report server. For each report it checks the
 * keys sent, the cached state changed on success, and that a failure changes none of it. JUnit
 * makes a new instance, and so a new server, for each test. @Before points the network client at
 * it and seeds oaid o1 and total cpm 150, and @After stops it.
 */
package unnamed

import android.app.Activity
import android.widget.FrameLayout
import com.google.gson.JsonParser
import com.hncj.android.ad.core.AdManager
import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.hncj.android.ad.repository.localcache.AdLocalCache
import com.jallenia.weather.App
import com.jallenia.weather.awaitMain
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.ReportServer

@RunWith(RobolectricTestRunner::class)
class ReportRepositoryTest {
    private val server = ReportServer(0).apply { start() }
    private val reports = ReportRepositoryImpl()
    /**
     * The device fields expected in the first app-info report and in the device report.
     */
    private val deviceKeys = setOf("cpuName", "isRooted", "isCharging", "chargingType", "adbEnabled", "hasSimCard", "hasVpn", "hasProxy")

    @Before
    fun pointAtServer() {
        NetworkClient.baseUrl = server.baseUrl()
        AdLocalCache.oaid = "o1"
        AdLocalCache.totalCpm = 150
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * The latest request on a path, so after repeated calls it checks the newest; it throws if
     * none was sent.
     */
    private fun sent(path: String) = server.requests.last { it["path"] == path }

    /**
     * Parses the JSON stored under key in the default MMKV, or gives null when nothing is stored.
     */
    private fun stored(key: String) = MMKV.defaultMMKV().decodeString(key)?.let { JsonParser.parseString(it) }

    @Test
    fun appStartReportsAppInfoWithTheDeviceBlockOnceAndEachAdRequestReportsItsEvents() {
        (RuntimeEnvironment.getApplication() as App).onCreate()
        awaitMain { AdLocalCache.sysInfoReported }
        assertEquals(setOf("path", "oaid", "businessId") + deviceKeys, server.requests.first { it["path"] == "/ad/app" }.keys)
        AdLocalCache.oaid = "o9"
        // A second app-info report, told apart by the new oaid o9, carries no device block.
        runBlocking { ReportRepositoryImpl().reportAppInfo() }
        assertEquals(setOf("path", "oaid", "businessId"), server.requests.single { it["oaid"] == "o9" }.keys)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdManager.instance.showFeed(activity, FrameLayout(activity), null)
        // showFeed reports its events from a background scope, so the test waits for both, then
        // reads them in arrival order: request, then failure.
        awaitMain { server.requests.count { it["path"] == "/ad/cpm/event" } == 2 }
        val (request, failure) = server.requests.filter { it["path"] == "/ad/cpm/event" }
        assertEquals(listOf("1", "feed", "0", "0", "stand-in", ""), listOf("eventType", "adPosition", "customerId", "cpm", "adNetworkPlatformId", "errorCode").map { request[it] })
        // The failure shares the request's requestId and carries the oaid o9 set above.
        assertEquals(listOf("2", AdManager.NO_AD, request["requestId"], "o9"), listOf("eventType", "errorCode", "requestId", "oaid").map { failure[it] })
    }

    @Test
    fun eachReportSendsItsKeysAndAppliesItsEffect() = runBlocking {
        reports.reportCpm("net", 150, AdReportTypes.AdPosition.SPLASH)
        assertEquals(mapOf("path" to "/ad/cpm", "oaid" to "o1", "customerId" to "0", "cpm" to "150", "adNetworkPlatformId" to "net", "adPosition" to "splash"), sent("/ad/cpm"))

        // The oaid comes from the argument and the total cpm from the cache, which is also written
        // into the stored behavior record.
        reports.reportTotalCpm("o2")
        assertEquals(mapOf("path" to "/ad/cpm/total", "oaid" to "o2", "totalCpm" to "150"), sent("/ad/cpm/total"))
        assertEquals("150", stored("ad_report_behavior")!!.asJsonObject["totalCpm"].asString)

        // The server marks o1 black; the request itself sends isBlack 0 and the cached flag
        // follows the answer.
        server.black["o1"] = "1"
        reports.reportBlackStatus()
        assertEquals("0", sent("/ad/black")["isBlack"])
        assertTrue(AdConfigCache.isBlack)

        reports.loadAdLoop()
        assertEquals(server.loopPlay, stored("ad_loop_play"))
        reports.loadConfig()
        // businessId is still empty here; the device report below fills it.
        assertEquals("", AdConfigCache.businessId)
        for (call in listOf(reports::reportStart, reports::reportEnd, reports::reportCallback, reports::loadConfig)) call()
        // Each of these four sends no field but its path.
        assertEquals(listOf("/ad/start", "/ad/end", "/ad/callback", "/ad/config").map { mapOf("path" to it) }, server.requests.takeLast(4))

        reports.reportAccess()
        // Access (event 2) marks the user active and records a reactivation time above zero;
        // reactive (3) and expose (4) then each set their own flag.
        assertTrue(AdLocalCache.activeReported && AdLocalCache.reActiveReportTime > 0 && !AdLocalCache.reActiveReported)
        reports.reportReActive()
        assertTrue(AdLocalCache.reActiveReported && !AdLocalCache.accessCpmReported)
        reports.reportExpose()
        assertTrue(AdLocalCache.accessCpmReported)
        assertEquals(listOf("2", "3", "4"), server.requests.filter { it["path"] == "/ad/behavior" }.map { it["eventType"] })
        assertEquals(mapOf("path" to "/ad/behavior", "oaid" to "o1", "eventType" to "4", "totalCpm" to "150"), sent("/ad/behavior"))

        val flow = reports.buildDeviceInfo("o3")
        // The flow is cold: nothing is sent until it is collected.
        assertTrue(server.requests.none { it["path"] == "/ad/device" })
        assertEquals(listOf(AdResult.Loading::class, AdResult.Success::class), flow.toList().map { it::class })
        assertEquals(setOf("path", "oaid", "businessId") + deviceKeys, sent("/ad/device").keys)
        assertEquals(listOf("o3", ""), listOf(sent("/ad/device")["oaid"], sent("/ad/device")["businessId"]))
        // The device report sent the oaid argument and an empty businessId, then cached ad-b1 from
        // the answer.
        assertEquals("ad-b1", AdConfigCache.businessId)

        // The system report now sends the stored oaid with the cached businessId, and caches the
        // blackType the server adds.
        server.adConfig.addProperty("blackType", "3")
        reports.buildSysInfo().toList()
        assertEquals(listOf("o1", "ad-b1"), listOf(sent("/ad/sys")["oaid"], sent("/ad/sys")["businessId"]))
        assertEquals("3", AdConfigCache.blackType)
    }

    @Test
    fun aFailedReportChangesNothing() = runBlocking {
        // With the server down every call fails with code -100, and the flags, time, blackType and
        // stored records keep their empty values.
        server.stop()
        val results = listOf(reports.reportAccess(), reports.reportReActive(), reports.reportExpose(), reports.reportBlackStatus(), reports.loadAdLoop(), reports.reportTotalCpm("o1"))
        assertTrue(results.all { it is AdResult.Error && it.adApiError.code == -100 })
        assertEquals(AdResult.Error::class, reports.buildSysInfo().toList().last()::class)
        assertFalse(AdLocalCache.activeReported || AdLocalCache.reActiveReported || AdLocalCache.accessCpmReported || AdConfigCache.isBlack)
        assertEquals(listOf(0L, ""), listOf(AdLocalCache.reActiveReportTime, AdConfigCache.blackType))
        assertNull(stored("ad_loop_play") ?: stored("ad_report_behavior"))
    }
}
