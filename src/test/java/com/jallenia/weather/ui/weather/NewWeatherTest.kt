/*
 * Robolectric tests of one city's NewWeatherFragment and its view model against the AgainstServer
 * server. They check how the home weather is put together, cached and fetched again only when
 * forced, how the daily task reward and the lunar date behave, and how the detail requests and
 * navigation buttons carry the city. startPage saves 310100, takes the first page of the home
 * container and waits until its home weather bean has arrived.
 */
package com.jallenia.weather.ui.weather

import com.google.gson.Gson
import com.jallenia.base.data.bean.HomeWeatherTotalData
import com.jallenia.base.util.CacheUtil
import com.jallenia.weather.R
import com.jallenia.weather.awaitMain
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.vip.activity.VipInfoActivity
import com.jallenia.weather.ui.weather.fragment.NewWeatherFragment
import com.jallenia.weather.ui.weatherdetail.activity.FortyWeatherActivity
import com.jallenia.weather.ui.weatherdetail.activity.WeatherDetailActivity
import com.jallenia.weather.util.WeatherStatusUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class NewWeatherTest : AgainstServer() {

    /** Shanghai's page, once its weather has loaded. */
    private fun startPage(): NewWeatherFragment {
        saveCities(310100)
        val page = startHome().mViewModel.fragmentList[0] as NewWeatherFragment
        awaitMain { page.mViewModel.totalWeatherData.value?.weatherHomeBean != null }
        return page
    }

    @Test
    fun cityWeatherIsFetchedOncePerGapCachedAndShown() {
        val page = startPage()
        val total = page.mViewModel.totalWeatherData.value!!
        val days = total.weatherHomeBean!!.weatherDailyList
        // Chart bounds pad the extremes by 2 degrees: a highest maximum of 30 and a lowest minimum
        // of 18 give tops of 32 and bottoms of 16.
        val (top, bottom) = days.maxOf { it.maxTemperature } + 2 to days.minOf { it.minTemperature } - 2
        assertEquals(listOf(top, top, bottom, bottom), total.weatherHomeBean!!.run { listOf(maxTop, maxBottom, minTop, minBottom) })
        // The daily list starts at yesterday, so today sits at index 1, which is why the second
        // line of tvDaily is today's.
        assertEquals(LocalDate.now().minusDays(1).toString(), days[0].date)
        val now = server.now(310100)
        assertEquals(now["aqiDesc"].asString, total.airQuality!!.aqiDesc)
        assertEquals("dressing", total.lifeIndexDetail!!.lifeIndexType)
        assertEquals(server.sun(310100)["sunrise"], total.sunnyBean!!.sunrise)
        // The whole total is cached under the city id as a string, and it has the same refreshTime
        // as the one shown.
        val cached = Gson().fromJson(CacheUtil.getSharedPreferences("310100"), HomeWeatherTotalData::class.java)
        assertEquals(total.refreshTime, cached.refreshTime)
        // Loading also writes today's sky, high and low onto the saved address; the sky number is
        // mapped through WeatherStatusUtil.
        val saved = LocalPlaceManager.getAddressList().single()
        val today = server.day(310100)
        val sky = WeatherStatusUtil.getWeatherStatusByNum(today["skyconNum"].asInt)
        val (max, min) = today["maxTemperature"].asInt to today["minTemperature"].asInt
        assertEquals(listOf(sky, max, min), listOf(saved.skycon, saved.maxTemp, saved.minTemp))
        assertEquals("上海市", page.mDataBinding.tvCity.text)
        assertEquals(page.getString(R.string.daily_weather, LocalDate.now().toString(), sky, min, max),
            page.mDataBinding.tvDaily.text.lines()[1])
        assertEquals(page.getString(R.string.air_quality, now["aqi"].asInt, now["aqiDesc"].asString), page.mDataBinding.tvAqi.text)

        // Only these pages' models ask for these; the other home and 40-day requests come from WeatherViewModel.
        val paths = listOf("/weather/lifeIndex", "/weather/current", "/weather/sun")
        // Request counts for the three paths, taken in the same order so that snapshots can be
        // compared.
        fun counts() = paths.map(server::count)
        val first = counts()
        // Without force, initData is served from the cache and makes none of the three requests.
        page.mViewModel.initData(saved)
        awaitMain { true }
        assertEquals(first, counts())
        // Forcing fetches each path exactly once more; /weather/sun is the one awaited as the
        // marker for the batch.
        page.mViewModel.initData(saved, true)
        awaitMain { server.count("/weather/sun") == first[2] + 1 }
        assertEquals(first.map { it + 1 }, counts())

        // A second home container's view model also loads from the cache first, then on force it
        // refetches, ends with a later refreshTime and keeps the same top bound.
        val home = startHome().mViewModel
        val second = counts()
        home.initData(saved)
        awaitMain { home.totalWeatherData.value != null }
        assertEquals(second, counts())
        val cachedTime = home.totalWeatherData.value!!.refreshTime
        home.initData(saved, true)
        awaitMain { home.totalWeatherData.value!!.refreshTime > cachedTime }
        assertEquals(top, home.totalWeatherData.value!!.weatherHomeBean!!.maxTop)
        assertEquals(second.map { it + 1 }, counts())
    }

    @Test
    fun dailyTaskRewardIsClaimedOnceAndLunarDateIsToday() {
        val page = startPage()
        page.mDataBinding.btnTask.performClick()
        awaitMain { page.mDataBinding.tvReward.text.isNotEmpty() }
        // The first claim grants 50 points, taking the total from 0 to 50.
        assertEquals(page.getString(R.string.points_received, 50, 50), page.mDataBinding.tvReward.text)
        page.mDataBinding.btnTask.performClick()
        // A second claim is refused, the server total stays at 50, and the type-5 task counts one
        // completion.
        awaitMain { page.mDataBinding.tvReward.text == page.getString(R.string.task_refused) }
        assertEquals(50, server.user.point)
        assertEquals(1, server.user.dailyTasks.single { it["type"] == 5.0 }["completeNumber"])

        val today = LocalDate.now()
        // The lunar row has string fields, and its id counts days from 1901-01-01 starting at 1,
        // so 1901-01-02 has id 2.
        val lunar = page.mViewModel.queryDateByDay()
        assertEquals(listOf(today.year, today.monthValue, today.dayOfMonth).map(Int::toString), listOf(lunar.year, lunar.month, lunar.day))
        assertEquals(ChronoUnit.DAYS.between(LocalDate.of(1901, 1, 1), today).toInt() + 1, lunar.id)
    }

    @Test
    fun dayDetailHomeInfoAndHearWeatherLoadAndScreensOpenForTheCity() {
        val page = startPage()
        val model = page.mViewModel
        // coordinates gives lon first and lat second.
        val (lon, lat) = coordinates.getValue(310100)
        // Day index 1 is today here, as the date check below shows.
        model.getDailyWeatherDetail("310100", lon, lat, 1)
        model.getHomeWeatherInfo(310100, lon, lat)
        model.getHearWeather(310100, lon, lat)
        awaitMain {
            model.weatherDailyBeanLiveData.value != null && model.mHomeWeatherLiveData.value != null &&
                model.mListenerWeatherBeanLiveData.value != null
        }
        assertEquals(LocalDate.now().toString(), model.weatherDailyBeanLiveData.value!!.date)
        assertEquals(15, model.mHomeWeatherLiveData.value!!.weatherDailyList.size)
        val today = server.day(310100)
        // The spoken report opens with today's low and high from the server.
        assertTrue(model.mListenerWeatherBeanLiveData.value!!.text.startsWith("今天气温${today["minTemperature"]}到${today["maxTemperature"]}度"))

        val app = shadowOf(RuntimeEnvironment.getApplication())
        page.mDataBinding.btnDetail.performClick()
        val detail = app.nextStartedActivity
        assertEquals(WeatherDetailActivity::class.java.name, detail.component!!.className)
        // The detail screen gets lat and lon as separate extras, while place_info shows lon before
        // lat.
        assertEquals(listOf("上海市", 310100, lat, lon),
            listOf(detail.getStringExtra("city"), detail.getIntExtra("code", 0), detail.getStringExtra("lat"), detail.getStringExtra("lon")))
        val shown = Robolectric.buildActivity(WeatherDetailActivity::class.java, detail).setup().get()
        assertEquals(shown.getString(R.string.place_info, "上海市", 310100, lon, lat), shown.mDataBinding.tvInfo.text)
        page.mDataBinding.btnForty.performClick()
        val forty = app.nextStartedActivity
        assertEquals(FortyWeatherActivity::class.java.name, forty.component!!.className)
        assertEquals(310100, forty.getIntExtra("code", 0))
        (page.parentFragment as com.jallenia.weather.ui.weather.fragment.HomeContainerFragment).mDataBinding.btnVip.performClick()
        // The VIP button lives on the parent container, not on the city page.
        assertEquals(VipInfoActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }
}
