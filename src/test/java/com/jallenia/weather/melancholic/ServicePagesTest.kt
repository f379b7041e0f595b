/*
 * Opens each service detail page and compares what it shows with what the stub server serves for
 * the same area code. A page is opened either alone in StubActivity or as a child page of the
 * service detail screen. AgainstServer supplies the server. Its helpers read served values (sun,
 * now, day) and recorded requests (count, last). Pages that need the current place get it from
 * saveCities before they open. A test that expects no change runs the looper for a fixed time
 * instead of waiting on a condition.
 */
package com.jallenia.weather.melancholic

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jallenia.weather.awaitIdle
import com.jallenia.weather.awaitMain
import com.jallenia.weather.melancholic.ui.ServiceDetailFragment
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.comfort.ComfortFragment
import com.jallenia.weather.ui.earn.activity.AirQulityFragment
import com.jallenia.weather.ui.weather.AgainstServer
import com.jallenia.weather.ui.weather.count
import com.jallenia.weather.ui.weather.hosted
import com.jallenia.weather.ui.weather.last
import com.jallenia.weather.ui.weather.day
import com.jallenia.weather.ui.weather.fragment.SunriseAndSunsetFragment
import com.jallenia.weather.ui.weather.fragment.WindFragment
import com.jallenia.weather.ui.weather.now
import com.jallenia.weather.ui.weather.saveCities
import com.jallenia.weather.ui.weather.sun
import com.jallenia.weather.ui.weatherdetail.viewmodel.AirQualityViewModel
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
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
        // The start is only recorded, so hosted turns that intent into the shown fragment.
        return hosted(shadowOf(app).nextStartedActivity)
    }

    /** The service detail screen opened on page [type], as a function tile opens it. */
    private fun page(type: Int): Fragment =
        host(ServiceDetailFragment::class.java.name) { it.putInt("type", type) }
            .childFragmentManager.findFragmentByTag("f$type")!!

    /** Runs the main looper a while, for an answer that should change nothing. */
    private fun settle() {
        // A bare timer is used because an unchanged screen offers no condition to wait on;
        // awaitMain keeps idling the looper until 500 ms have passed.
        val end = System.currentTimeMillis() + 500
        awaitMain { System.currentTimeMillis() > end }
    }

    @Test
    fun sunPageShowsTheServersTimesForTheGivenCode() {
        // With a code in the arguments, the page asks for that area instead of the saved place.
        val page = host(SunriseAndSunsetFragment::class.java.name) { it.putInt("code", 310100) } as SunriseAndSunsetFragment
        awaitMain { page.mDataBinding.tvSunrise.text.isNotEmpty() }
        assertEquals(server.sun(310100).let { listOf(it["sunrise"], it["sunset"]) },
            listOf(page.mDataBinding.tvSunrise.text.toString(), page.mDataBinding.tvSunset.text.toString()))
        assertEquals("310100", server.last("/weather/sun")["areaId"])
    }

    @Test
    fun sunPageWithoutCodeAsksForTheCurrentPlaceAndWithoutPlaceAsksNothing() {
        // With no saved city and no code, the page must send no sun request at all.
        page(3)
        settle()
        assertEquals(0, server.count("/weather/sun"))

        saveCities(110100)
        val page = page(3) as SunriseAndSunsetFragment
        awaitMain { page.mDataBinding.tvSunset.text.toString() == server.sun(110100)["sunset"] }
        assertEquals("110100", server.last("/weather/sun")["areaId"])
    }

    @Test
    fun windPageShowsTheCurrentWindAndKeepsItWhenAnAnswerFails() {
        saveCities(110100)
        val page = page(2) as WindFragment
        val wind = server.now(110100)["windDirection"].asString
        awaitMain { page.mDataBinding.tvWindDirection.text.toString() == wind }
        assertEquals(server.now(110100)["windLevel"].asString, page.mDataBinding.tvWindLevel.text.toString())
        assertEquals("110100", server.last("/weather/current")["cityId"])

        // From here on every current-weather request fails, so the refresh below must leave the
        // earlier wind on screen.
        server.route("/weather/current") { throw ApiServer.Refused("down") }
        val asked = server.count("/weather/current")
        page.mViewModel.getRealTimeInfo(110100, "116.405285", "39.904989")
        // Waiting first for the request and then for the view model's jobs makes sure the failed
        // answer was fully handled before the check.
        awaitMain { server.count("/weather/current") == asked + 1 }
        awaitIdle(page.mViewModel)
        assertEquals(wind, page.mDataBinding.tvWindDirection.text.toString())
    }

    @Test
    fun airQualityPageShowsHoursWithTheirRangeDaysFromYesterdayAndNow() {
        saveCities(440100)
        val page = page(0) as AirQulityFragment
        val model = page.mViewModel
        awaitMain { model.mAirQualityHourData.value != null && model.mFuture15DaysData.value != null && model.mCurrentWeatherData.value != null }
        val hours = model.mAirQualityHourData.value!!
        val temperatures = hours.list.map { it.temperature.toDouble().toInt() }
        // The range pads the hourly temperatures by 2 on each side. For example, hours from 18 to
        // 25 give top 27 and bottom 16, and both chart halves use the same pair.
        val (top, bottom) = temperatures.max() + 2 to temperatures.min() - 2
        assertEquals(listOf(top, bottom, top, bottom), listOf(hours.maxTop, hours.minTop, hours.maxBottom, hours.minBottom))
        assertEquals(24, hours.list.size)
        val now = server.now(440100)
        // The first hour carries the current temperature and AQI rather than a forecast value.
        assertEquals(listOf(now["temperature"].asDouble, now["aqi"].asInt), listOf(hours.list[0].temperature.toDouble(), hours.list[0].aqi))
        assertEquals("$bottom° ~ $top°", page.mDataBinding.tvHourRange.text.toString())
        val days = model.mFuture15DaysData.value!!
        assertEquals(15, days.size)
        val yesterday = LocalDate.now().minusDays(1)
        // The 15 days start with the day before today.
        assertEquals(yesterday.toString(), days[0]!!.datetime)
        val served = server.day(440100, yesterday)
        assertEquals(listOf(served["aqi"].asInt, served["aqiEnum"].asString), listOf(days[0]!!.aqi, days[0]!!.aqiEnum))
        assertEquals("AQI ${now["aqi"]} ${now["aqiDesc"].asString}", page.mDataBinding.tvCurrent.text.toString())
    }

    @Test
    fun airQualityRangeOfNoHoursIsTwentyTwoEitherWay() {
        // Every hour request from here on answers with an empty list.
        server.route("/weather/airQualityHour") { mapOf("list" to emptyList<Any>()) }
        val model = AirQualityViewModel()
        model.getAirQualityHour("110100", "116.405285", "39.904989")
        awaitMain { model.mAirQualityHourData.value != null }
        // With no hours, the range comes out as 22 at the top and -22 at the bottom.
        assertEquals(listOf(22, -22), listOf(model.mAirQualityHourData.value!!.maxTop, model.mAirQualityHourData.value!!.minTop))
    }

    @Test
    fun comfortPageShowsTheCurrentPlacesComfort() {
        saveCities(110100)
        val page = page(1) as ComfortFragment
        val now = server.now(110100)
        awaitMain { page.mDataBinding.tvComfort.text.toString() == now["comfort"].asString }
        // Humidity is shown as the served number followed by a percent sign.
        assertEquals("湿度 ${now["humidity"]}%", page.mDataBinding.tvHumidity.text.toString())
        assertEquals("110100", server.last("/weather/current")["cityId"])
    }
}
