/*
 * Checks two splash view model requests against a stub server started by the test. The report
 * plan's answer must reach the callback passed to getReportPlan. The behavior report must send
 * exactly the caller's map as its request keys and nothing more. The server records each request
 * as a map of its path plus its parameters, and the assertions compare those maps whole.
 */
package com.jallenia.base.base

import com.jallenia.base.data.bean.ReportBean
import com.jallenia.base.data.net.baseUrl
import com.jallenia.weather.awaitMain
import com.jallenia.weather.ui.splash.SplashViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ApiServer

@RunWith(RobolectricTestRunner::class)
class BaseReportsTest {
    @Test
    fun reportPlanReachesItsCallerAndBehaviorReportsSendTheCallersKeys() {
        val server = ApiServer(0).start()
        baseUrl = server.baseUrl()
        val model = SplashViewModel()
        var plan: ReportBean? = null
        model.getReportPlan { plan = it }
        model.reportBehavior(hashMapOf("event" to "open", "page" to "home"))
        // Both conditions are needed because the two requests finish independently of each other.
        awaitMain { plan != null && server.requests.any { it["path"] == "/report/behavior" } }
        server.stop()
        assertEquals(mapOf("path" to "/report/plan"), server.requests.single { it["path"] == "/report/plan" })
        assertEquals(mapOf("path" to "/report/behavior", "event" to "open", "page" to "home"), server.requests.single { it["path"] == "/report/behavior" })
    }
}
