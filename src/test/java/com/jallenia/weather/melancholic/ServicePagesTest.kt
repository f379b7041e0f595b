package com.jallenia.weather.melancholic

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jallenia.weather.R
import com.jallenia.weather.awaitMain
import com.jallenia.weather.melancholic.ui.ServiceDetailFragment
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.comfort.ComfortFragment
import com.jallenia.weather.ui.earn.activity.AirQulityFragment
import com.jallenia.weather.ui.weather.AgainstServer
import com.jallenia.weather.ui.weather.count
import com.jallenia.weather.ui.weather.fragment.SunriseAndSunsetFragment
import com.jallenia.weather.ui.weather.fragment.WindFragment
import com.jallenia.weather.ui.weather.saveCities
import com.jallenia.weather.ui.weatherdetail.viewmodel.AirQualityViewModel
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ApiServer

@RunWith(RobolectricTestRunner::class)
class ServicePagesTest : AgainstServer() {

    /** Opens [name] in StubActivity, as StubActivity.go does, and returns it. */
    private fun host(name: String, args: (Bundle) -> Unit): Fragment {
        val app = RuntimeEnvironment.getApplication()
        StubActivity.go(app, name, initBundle = args)
        val stub = Robolectric.buildActivity(StubActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        awaitMain { true }
        return stub.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
    }

    /** The service detail screen opened on page [type], as a function tile opens it. */
    private fun page(type: Int): Fragment =
        host(ServiceDetailFragment::class.java.name) { it.putInt("type", type) }
            .childFragmentManager.findFragmentByTag("f$type")!!

    private fun lastRequest(path: String) = synchronized(server) { server.requests.last { it["path"] == path } }

    /** Runs the main looper a while, for an answer that should change nothing. */
    private fun settle() {
        val end = System.currentTimeMillis() + 500
        awaitMain { System.currentTimeMillis() > end }
    }

    @Test
    fun sunPageShowsTheServersTimesForTheGivenCode() {
        val page = host(SunriseAndSunsetFragment::class.java.name) { it.putInt("code", 310100) } as SunriseAndSunsetFragment
        awaitMain { page.mDataBinding.tvSunrise.text.toString() == "07:31" }
        assertEquals("16:52", page.mDataBinding.tvSunset.text.toString())
        assertEquals("310100", lastRequest("/weather/sun")["areaId"])
    }

    @Test
    fun sunPageWithoutCodeAsksForTheCurrentPlaceAndWithoutPlaceAsksNothing() {
        page(3)
        settle()
        assertEquals(0, server.count("/weather/sun"))

        saveCities(110100)
        val page = page(3) as SunriseAndSunsetFragment
        awaitMain { page.mDataBinding.tvSunset.text.toString() == "16:52" }
        assertEquals("110100", lastRequest("/weather/sun")["areaId"])
    }

    @Test
    fun windPageShowsTheCurrentWindAndKeepsItWhenAnAnswerFails() {
        saveCities(110100)
        val page = page(2) as WindFragment
        awaitMain { page.mDataBinding.tvWindDirection.text.toString() == "西北风" }
        assertEquals("3级", page.mDataBinding.tvWindLevel.text.toString())
        assertEquals("110100", lastRequest("/weather/current")["cityId"])

        server.route("/weather/current") { throw ApiServer.Refused("down") }
        val asked = server.count("/weather/current")
        page.mViewModel.getRealTimeInfo(110100, "116.405285", "39.904989")
        awaitMain { server.count("/weather/current") == asked + 1 }
        settle()
        assertEquals("西北风", page.mDataBinding.tvWindDirection.text.toString())
    }

    @Test
    fun airQualityPageShowsHoursWithTheirRangeDaysFromYesterdayAndNow() {
        saveCities(110100)
        val page = page(0) as AirQulityFragment
        val model = page.mViewModel
        awaitMain { model.mAirQualityHourData.value != null && model.mFuture15DaysData.value != null && model.mCurrentWeatherData.value != null }
        val hours = model.mAirQualityHourData.value!!
        assertEquals(listOf(7, -5, 7, -5), listOf(hours.maxTop, hours.minTop, hours.maxBottom, hours.minBottom))
        assertEquals(24, hours.list.size)
        assertEquals("-5° ~ 7°", page.mDataBinding.tvHourRange.text.toString())
        val days = model.mFuture15DaysData.value!!
        assertEquals(15, days.size)
        assertEquals(LocalDate.now().minusDays(1).toString(), days[0]!!.datetime)
        assertEquals(listOf(48, "优"), listOf(days[0]!!.aqi, days[0]!!.aqiEnum))
        assertEquals("AQI 48 优", page.mDataBinding.tvCurrent.text.toString())
    }

    @Test
    fun airQualityRangeOfNoHoursIsTwentyTwoEitherWay() {
        server.route("/weather/airQualityHour") { mapOf("list" to emptyList<Any>()) }
        val model = AirQualityViewModel()
        model.getAirQualityHour("110100", "116.405285", "39.904989")
        awaitMain { model.mAirQualityHourData.value != null }
        assertEquals(listOf(22, -22), listOf(model.mAirQualityHourData.value!!.maxTop, model.mAirQualityHourData.value!!.minTop))
    }

    @Test
    fun comfortPageShowsTheCurrentPlacesComfort() {
        saveCities(110100)
        val page = page(1) as ComfortFragment
        awaitMain { page.mDataBinding.tvComfort.text.toString() == "较冷" }
        assertEquals("湿度 35%", page.mDataBinding.tvHumidity.text.toString())
        assertEquals("110100", lastRequest("/weather/current")["cityId"])
    }
}
