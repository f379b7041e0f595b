package com.jallenia.weather.ui.weather

import android.Manifest
import android.app.Activity
import android.app.Application.ActivityLifecycleCallbacks
import android.location.Location
import android.location.LocationManager
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.weather.R
import com.jallenia.weather.awaitMain
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.main.MainActivity
import com.jallenia.weather.ui.weather.fragment.HomeContainerFragment
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ApiServer
import java.time.LocalDate

/** Coordinates (lon, lat) of the places the home tests use, as in assets/place.csv. */
val coordinates = mapOf(
    110100 to ("116.405285" to "39.904989"), 310100 to ("121.472644" to "31.231706"),
    440100 to ("113.280637" to "23.125178"), 320100 to ("118.767413" to "32.041544"),
)

fun city(id: Int) = MyAddressBean.ItemAddressBean().apply {
    areaId = id
    coordinates[id]?.let { (lon, lat) -> this.lon = lon; this.lat = lat }
}

fun saveCities(vararg ids: Int) = LocalPlaceManager.setAddressList(Gson().toJson(ids.map(::city)))

fun ids(list: List<MyAddressBean.ItemAddressBean>) = list.map { it.areaId }

/** The device's location, as the location service reports it, with the city name it carries. */
fun setDeviceLocation(lon: Double, lat: Double, city: String? = null) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    shadowOf(app.getSystemService(LocationManager::class.java))
        .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            longitude = lon; latitude = lat; extras = bundleOf("city" to city)
        })
}

/** The fragment StubActivity shows when started with [intent]. */
inline fun <reified F : Fragment> hosted(intent: Intent): F {
    val stub = Robolectric.buildActivity(StubActivity::class.java, intent).setup().get()
    awaitMain { stub.supportFragmentManager.findFragmentById(R.id.fragment_container) != null }
    return stub.supportFragmentManager.findFragmentById(R.id.fragment_container) as F
}

/** Starts the screen that was opened last, as the system would. */
fun <A : Activity> next(type: Class<A>): A {
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals(type.name, intent.component!!.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Starts the main screen and returns its weather tab once the city list has loaded. */
fun startHome(): HomeContainerFragment {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val home = main.supportFragmentManager.findFragmentByTag("tab0") as HomeContainerFragment
    awaitMain { home.mViewModel.loadComplete.value == true }
    return home
}

/** The server's weather of a place of the table on a day, now, and its sunrise and sunset today. */
fun ApiServer.day(id: Int, date: LocalDate = LocalDate.now()) = weather.day(weather.place("$id"), date)

fun ApiServer.now(id: Int) = weather.current(weather.place("$id"))

fun ApiServer.sun(id: Int) = weather.sun(weather.place("$id"), LocalDate.now())

/** How many requests the server got for a path. */
fun ApiServer.count(path: String) = synchronized(this) { requests.count { it["path"] == path } }

/** The last request the server got for a path, once the server has answered it. */
fun ApiServer.last(path: String) = synchronized(this) { requests.last { it["path"] == path } }

/** Runs each test against a fresh API server stand-in. */
abstract class AgainstServer {
    val server: ApiServer = ApiServer(0).start()

    /** The activities that the test created, whose view models end with it. */
    private val activities = mutableListOf<FragmentActivity>()

    @org.junit.Before
    fun pointAtServer() {
        com.jallenia.base.data.net.baseUrl = server.baseUrl()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) {
                if (activity is FragmentActivity) activities.add(activity)
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * Clears the view models of the test's screens, which cancels what they still run: nothing of
     * this test reaches the next test's server or storage.
     */
    @org.junit.After
    fun stopServer() {
        fun clear(fragments: FragmentManager): Unit = fragments.fragments.forEach { clear(it.childFragmentManager); it.viewModelStore.clear() }
        activities.filterNot { it.isDestroyed }.forEach { clear(it.supportFragmentManager); it.viewModelStore.clear() }
        server.stop()
    }
}
