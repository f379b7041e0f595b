/*
 * Tests the splash flow and SplashViewModel against a local API server that each test starts on a
 * free port and stops afterwards. Starting the splash signs in as a tourist and then opens the
 * add-city screen or the main screen, depending on whether a city is saved. The app config must be
 * fetched once, and the reported ip must give a stored business id. When the server fails or
 * refuses, the config falls back to showing ads and nothing is stored.
 */
package com.jallenia.weather.ui.splash

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.net.baseUrl
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.awaitMain
import com.jallenia.weather.ui.city.activity.AddCityActivity
import com.jallenia.weather.ui.main.MainActivity
import com.jallenia.weather.manager.LocalPlaceManager
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.ApiServer

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /**
     * Port 0 lets the system pick a free port, and baseUrl reports the one chosen.
     */
    private val server = ApiServer(0).start()
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun pointAtServer() {
        // Runs before each test, so every request the app builds goes to this server.
        baseUrl = server.baseUrl()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * A finished splash means it has chosen and started its next screen.
     */
    private fun startSplash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get().also { splash ->
        awaitMain { splash.isFinishing }
    }

    @Test
    fun startSignsInAsTouristAndOpensAddCityWhenNoCityIsSaved() {
        startSplash()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(AddCityActivity::class.java.name, next.component!!.className)
        // With no city saved, the add-city screen gets an empty list, a location item and the
        // from-splash flag.
        assertTrue((next.getSerializableExtra("listBean") as ArrayList<*>).isEmpty())
        assertTrue(next.getSerializableExtra("positionBean") is MyAddressBean.ItemAddressBean)
        assertTrue(next.getBooleanExtra("is_from_splash", false))
        // single proves that exactly one tourist account was created; its userId must be the
        // stored login.
        val tourist = server.tourists.values.single()
        assertEquals(tourist["userId"], LoginManager.loginInfo!!.userId)
    }

    @Test
    fun startOpensMainWhenACityIsSaved() {
        LocalPlaceManager.setAddressList(Gson().toJson(listOf(MyAddressBean.ItemAddressBean().apply { areaId = 101 })))
        startSplash()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun appConfigComesFromServerOnceAndDefaultsToAdsWhenServerFails() {
        val model = SplashViewModel()
        model.getAppConfig()
        awaitMain { model.appConfigData.value != null }
        assertEquals(0, model.appConfigData.value!!.advertising)
        // The second call sends no request, so the config is fetched once per view model.
        model.getAppConfig()
        assertEquals(1, server.requests.count { it["path"] == "/app/config" })

        server.stop()
        val offline = SplashViewModel()
        offline.getAppConfig()
        awaitMain { offline.appConfigData.value != null }
        // With the server down, the config still arrives, with advertising set to 1.
        assertEquals(1, offline.appConfigData.value!!.advertising)
    }

    @Test
    fun reportIpStoresTheBusinessIdTheServerGives() {
        val model = SplashViewModel()
        model.getReportIp("oaid-1")
        // Waits until the stored id is no longer the empty default.
        awaitMain { MMKVUtil.get("businessId", "") != "" }
        assertEquals(server.businessIds["oaid-1"], MMKVUtil.get("businessId", ""))
    }

    @Test
    fun refusedTouristSignInRunsOnFailAndStoresNothing() {
        val refusing = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            // Every path answers with HTTP 200 and code 403 in the body, so the failure must come
            // from the body's code and not the HTTP status.
            createContext("/") { exchange ->
                val body = """{"code":403,"msg":"refused"}""".toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        baseUrl = "http://localhost:${refusing.address.port}/"
        var failed = false
        // The success callback throws, so the test fails if a refused sign-in counts as success.
        SplashViewModel().login(onSuccess = { error("signed in") }, onFail = { failed = true })
        awaitMain { failed }
        refusing.stop(0)
        assertNull(LoginManager.loginInfo)
    }
}
