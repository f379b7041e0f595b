/*
 * Robolectric tests for the city screens: adding cities from hot, province, search and location
 * lists, comparing two areas, and the manager list where cities are pushed, reordered and deleted.
 * City state is shared through three stores, and most tests assert that they agree:
 * LocalPlaceManager, the "address_weather" cache read by cachedIds, and server.user.addresses read
 * by serverIds. Some tests register the test class on EventBus, which collects UpdateCityDataEvent
 * and WeatherDataRefreshEvent into events, and reset undoes that and appFlavor after each test.
 * Screens that a click starts are rebuilt from the intent Robolectric recorded, through start.
 */
package com.jallenia.weather.ui.city

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jallenia.base.data.bean.MyAddressBean.ItemAddressBean
import com.jallenia.base.data.net.baseUrl
import com.jallenia.base.util.CacheUtil
import com.jallenia.weather.R
import com.jallenia.weather.awaitIdle
import com.jallenia.weather.awaitMain
import com.jallenia.weather.event.UpdateCityDataEvent
import com.jallenia.weather.event.WeatherDataRefreshEvent
import com.jallenia.weather.extension.appFlavor
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.city.activity.AddCityActivity
import com.jallenia.weather.ui.city.activity.CompairCityActivity
import com.jallenia.weather.ui.city.activity.EditCityActivity
import com.jallenia.weather.ui.city.activity.SecondaryCityActivity
import com.jallenia.weather.ui.city.adapter.SelectWeatherAdapter
import com.jallenia.weather.ui.main.MainActivity
import com.jallenia.weather.ui.weather.AgainstServer
import com.jallenia.weather.ui.weather.city
import com.jallenia.weather.ui.weather.day
import com.jallenia.weather.ui.weather.fragment.HomeContainerFragment
import com.jallenia.weather.ui.weather.fragment.NewWeatherFragment
import com.jallenia.weather.ui.weather.ids
import com.jallenia.weather.ui.weather.now
import com.jallenia.weather.ui.weather.saveCities
import com.jallenia.weather.ui.weather.setDeviceLocation
import com.jallenia.weather.ui.weather.startHome
import com.jallenia.weather.util.WeatherStatusUtil
import com.sun.net.httpserver.HttpServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class CityTest : AgainstServer() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Events in the order they were posted; weather refreshes are stored as "areaId status"
     * strings so that tests can compare plain text.
     */
    val events = mutableListOf<Any>()

    @Subscribe
    fun on(event: UpdateCityDataEvent) = events.add(event)

    @Subscribe
    fun on(event: WeatherDataRefreshEvent) = events.add("${event.areaId} ${event.status}")

    @After
    fun reset() {
        // Undoes the registration some tests make and the flavour one test sets, so neither
        // carries into the next test.
        EventBus.getDefault().unregister(this)
        appFlavor = null
    }

    /**
     * Sets the component on the given intent, so that an intent recorded by shadowOf can be
     * replayed as is, and runs the activity through setup.
     */
    private fun <T : android.app.Activity> start(type: Class<T>, intent: Intent = Intent()) =
        Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get()

    /**
     * Opens AddCityActivity as if the given area ids were already saved, passing them as the
     * "listBean" list together with the splash flag.
     */
    private fun addCity(vararg saved: Int, fromSplash: Boolean = false) = start(AddCityActivity::class.java,
        Intent().putExtra("listBean", ArrayList(saved.map(::city))).putExtra("is_from_splash", fromSplash))

    /**
     * Each row is a ViewGroup whose first child is the name TextView; the casts throw if a row is
     * built any other way.
     */
    private fun rows(list: LinearLayout) = list.children.map { ((it as ViewGroup).getChildAt(0) as TextView) }.toList()

    /**
     * Matches on the prefix, so a row reading "北京市（已添加）" is still found by "北京市".
     */
    private fun tap(list: LinearLayout, name: String) = rows(list).first { it.text.startsWith(name) }.performClick()

    private fun serverIds() = server.user.addresses.map { it["areaId"].asInt }

    /**
     * Null until a screen has written the cache; callers wait on that to know the list has loaded.
     */
    private fun cachedIds() = CacheUtil.getSharedPreferences("address_weather")
        ?.let { Gson().fromJson(it, Array<ItemAddressBean>::class.java).map { c -> c.areaId } }

    @Test
    fun addCityPageMarksSavedHotCitiesAndListsProvinces() {
        // With 110100 saved, only that hot city is marked and its row gets the "（已添加）" suffix,
        // while the province list holds only level "1" places.
        val page = addCity(110100)
        awaitMain { page.mViewModel.mPlaceData.value != null }
        assertEquals(listOf(110100), page.mViewModel.mHotPlaceData.value!!.filter { it.isSelect }.map { it.id })
        assertEquals("北京市（已添加）", rows(page.mDataBinding.llHot)[0].text)
        assertTrue(page.mViewModel.mPlaceData.value!!.all { it.level == "1" })
        assertTrue(rows(page.mDataBinding.llProvince).any { it.text == "河北省" })
    }

    @Test
    fun searchListsMatchesWithSavedMarkedAndEmptySearchNothing() {
        val page = addCity(440100)
        // "州" matches several cities; the saved 广州 is marked and 杭州 is not, and clearing the text
        // empties the result rows.
        page.mDataBinding.etSearch.setText("州")
        awaitMain { page.mDataBinding.llSearch.childCount > 0 }
        assertTrue(rows(page.mDataBinding.llSearch).map { it.text }.containsAll(listOf("广州市（已添加）", "杭州市")))
        page.mDataBinding.etSearch.setText("")
        awaitMain { page.mDataBinding.llSearch.childCount == 0 }
    }

    @Test
    fun municipalityDrillsStraightToDistrictsAndSavedPlaceSendsNothing() {
        val page = addCity(110101)
        awaitMain { page.mViewModel.mPlaceData.value != null }
        // Tapping a municipality skips the city level and opens the regions page for 110100
        // straight away.
        tap(page.mDataBinding.llProvince, "北京市")
        awaitMain { shadowOf(page).peekNextStartedActivityForResult() != null }
        val regions = start(SecondaryCityActivity::class.java, shadowOf(page).nextStartedActivityForResult.intent)
        assertEquals(110100, regions.mViewModel.parentPlace.id)
        awaitMain { regions.mViewModel.mPlaceData.value != null }
        // The regions list starts with the city itself, followed by its districts, and the saved
        // district is marked.
        assertEquals(listOf("北京市", "东城区（已添加）"), rows(regions.mDataBinding.llPlace).take(2).map { it.text })
        // Tapping a district that is already saved reports false and sends no request at all.
        tap(regions.mDataBinding.llPlace, "东城区")
        assertEquals(false, regions.mViewModel.mAddSuccess.value)
        assertEquals(0, server.requests.size)
    }

    @Test
    fun addingCityFromSplashSavesSelectsAndOpensMainWithIt() {
        // The "weather" flavour plus the splash flag make one add save the city on the server, in
        // the local list and as the selection, post one UpdateCityDataEvent, and start
        // MainActivity.
        appFlavor = "weather"
        EventBus.getDefault().register(this)
        val page = addCity(fromSplash = true)
        tap(page.mDataBinding.llHot, "上海市")
        awaitMain { page.isFinishing }
        assertEquals(listOf(310100), serverIds())
        assertEquals(listOf(310100), ids(LocalPlaceManager.getAddressList()))
        assertEquals(310100, LocalPlaceManager.selectPlace)
        assertEquals(true, page.mViewModel.mAddSuccess.value)
        assertTrue(events.single() is UpdateCityDataEvent)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(listOf(310100), ids(startHome().mViewModel.addressList))
    }

    @Test
    fun locationResolvesToNearestPlaceRenamedAndStoredAsLocatedCity() {
        // Longitude comes first; this fix resolves to 310100 when the location button is used.
        setDeviceLocation(121.47, 31.23)
        val page = addCity(fromSplash = true)
        page.mDataBinding.btnLocation.performClick()
        awaitMain { page.isFinishing }
        assertEquals(310100, LocalPlaceManager.locationPlaceId.areaId)
        var done = false
        // Calling the view model directly with longitude and latitude strings and a custom name
        // replaces the located city with 110100 at level 2, keeping the given name and the
        // location flag.
        page.mViewModel.getLocalPlaceByLocation("116.41", "39.91", "我的位置") { done = true }
        awaitMain { done }
        val located = LocalPlaceManager.locationPlaceId
        assertEquals(listOf(110100, 2), listOf(located.areaId, located.areaLevel))
        assertEquals("我的位置", located.areaName)
        assertTrue(located.isLocation)
    }

    @Test
    fun comparisonShowsBothAreasWeather() {
        // The two areas go in as the "areaId" and "otherAreaId" extras.
        val page = start(CompairCityActivity::class.java, Intent().putExtra("areaId", 110100).putExtra("otherAreaId", 310100))
        awaitMain { page.mViewModel.mOtherAreaWeatherData.value != null }
        assertEquals(310100, page.mViewModel.mOtherAreaWeatherData.value!!.areaId)
        // Formats a server realtime record the way the labels show it, for example "晴 21.0°
        // 湿度55%", with the temperature as a double.
        fun weather(id: Int) = server.now(id).let { "${sky(it)} ${it["temperature"].asDouble}° 湿度${it["humidity"]}%" }
        assertEquals("北京市 ${weather(110100)}", page.mDataBinding.tvLocal.text)
        assertEquals("上海市 ${weather(310100)}", page.mDataBinding.tvOther.text)
        // Different text after the city name shows that each label carries its own area's weather.
        assertNotEquals(page.mDataBinding.tvLocal.text.toString().substringAfter(" "),
            page.mDataBinding.tvOther.text.toString().substringAfter(" "))
        awaitMain { page.mDataBinding.llPlace.childCount > 0 }
        // Tapping a province in the list replaces the other area with that province.
        tap(page.mDataBinding.llPlace, "广东省")
        awaitMain { page.mViewModel.mOtherAreaWeatherData.value!!.areaName == "广东省" }
    }

    /** Stores 广州 as located, 北京 (selected) and 上海 (push city) as saved. */
    private fun storeCities() {
        LocalPlaceManager.locationPlaceId = city(440100).apply { areaName = "广州市" }
        val saved = listOf(city(110100).apply { areaName = "北京市" }, city(310100).apply { areaName = "上海市" })
        LocalPlaceManager.setAddressList(Gson().toJson(saved))
        // The server's saved list is built from the same JSON as the local one, so both sides
        // start equal.
        server.user.addresses = saved.map { JsonParser.parseString(Gson().toJson(it)).asJsonObject }.toMutableList()
        LocalPlaceManager.pushPlace = 310100
        LocalPlaceManager.selectPlace = 110100
    }

    /**
     * Waiting for the cache write tells the caller that the manager has loaded the list and its
     * weather.
     */
    private fun manager() = start(EditCityActivity::class.java).also { awaitMain { cachedIds() != null } }

    /** The name of the sky of the server's weather. */
    private fun sky(weather: JsonObject) = WeatherStatusUtil.getWeatherStatusByNum(weather["skyconNum"].asInt)

    /** Row i of the city list, laid out as it stands now. */
    private fun row(page: EditCityActivity, i: Int): View = page.mDataBinding.rvCity.run {
        // A fixed measure and layout makes RecyclerView bind its rows; without it
        // findViewHolderForAdapterPosition finds no holder.
        measure(0, 0)
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun View.textOf(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun managerListsCitiesWithOneSelectedOnePushAndTheirWeatherInRowsThenTheAdRow() {
        storeCities()
        val page = manager()
        val model = page.mViewModel
        // The located city comes first, then the saved ones, matching the row order: 0 广州, 1 北京, 2
        // 上海, then the ad row.
        val all = listOf(model.mPositionPlaceData.value!!) + model.mPlaceListData.value!!.map { it!! }
        assertEquals(listOf(110100), all.filter { it.select }.map { it.areaId })
        assertEquals(listOf(310100), all.filter { it.defaultPush == 1 }.map { it.areaId })
        // The sky name and the min~max range of each row must come from that area's daily record
        // on the server.
        val served = all.map { server.day(it.areaId).let { day -> "${sky(day)} ${day["minTemperature"]}~${day["maxTemperature"]}" } }
        assertEquals(served, all.map { "${it.skycon} ${it.minTemp}~${it.maxTemp}" })
        assertEquals(listOf(440100, 110100, 310100), cachedIds())

        // Row 1 is 北京, selected but not the push city, so its notice offers to set it; row 2, 上海,
        // already is the push city.
        val beijing = row(page, 1)
        val today = server.day(110100)
        assertEquals(listOf("北京市", "${today["minTemperature"]}°~${today["maxTemperature"]}°", sky(today), "设为特别提醒"),
            listOf(R.id.tv_city, R.id.tv_temperature, R.id.tv_status_des, R.id.tv_notice).map { beijing.textOf(it) })
        assertTrue(beijing.findViewById<ImageView>(R.id.iv_status).drawable != null)
        assertEquals("已设为特别提醒", row(page, 2).textOf(R.id.tv_notice))
        assertTrue(row(page, 3).findViewById<View>(R.id.ll_ad_content) != null)
    }

    /** The city manager as the weather tab's manage button opens it, once the cities' weather is in. */
    private fun managerFrom(home: HomeContainerFragment): EditCityActivity {
        // The click records the manager's intent on the application, and start replays it.
        home.mDataBinding.btnManageCity.performClick()
        return start(EditCityActivity::class.java, shadowOf(app).nextStartedActivity).also { awaitMain { cachedIds() != null } }
    }

    /** Page i of the weather tab, shown and loaded. */
    private fun page(home: HomeContainerFragment, i: Int) = (home.mViewModel.fragmentList[i] as NewWeatherFragment).also {
        // Switching pages without smooth scrolling makes the page current at once, and the wait
        // covers its load.
        home.mDataBinding.vpCity.setCurrentItem(i, false)
        awaitMain { it.mViewModel.totalWeatherData.value != null }
    }

    @Test
    fun citiesOfDifferentLatitudeShowTheirOwnTemperaturesOnHomePagesAndInTheManager() {
        saveCities(110100, 440100)
        val home = startHome()
        val shown = (0..1).map { page(home, it).mDataBinding.tvToday.text.toString() }
        assertNotEquals(shown[0].substringAfter(" "), shown[1].substringAfter(" "))
        val manager = managerFrom(home)
        val listed = (1..2).map { row(manager, it) }
        // The home label reads "sky min~max", so the manager's "min°~max°" is rewritten before the
        // comparison.
        assertEquals(shown, listed.map { "${it.textOf(R.id.tv_status_des)} ${it.textOf(R.id.tv_temperature).replace("°~", "~")}" })
    }

    @Test
    fun locatedCityKeepsTheCityNameOfTheFixOnItsHomePageAndInTheManager() {
        saveCities(310100)
        setDeviceLocation(113.280637, 23.125178, "广州市")
        val home = startHome()
        // The wait is for the page of the fix to be added to the pager; page 0 and manager row 0
        // are the located city.
        awaitMain { home.mViewModel.addAmapLocation.value == true }
        assertEquals("广州市", page(home, 0).mDataBinding.tvCity.text)
        assertEquals("广州市", row(managerFrom(home), 0).textOf(R.id.tv_city))
    }

    @Test
    fun deleteDeleteLocatedReorderAndPushAgreeEverywhere() {
        storeCities()
        val home = startHome()
        val page = manager()
        EventBus.getDefault().register(this)
        // In edit mode, tapping 北京's notice moves the push city to it; mPlaceListData excludes the
        // located city, so 北京 is at index 0 there.
        page.mDataBinding.btnEdit.performClick()
        row(page, 1).findViewById<View>(R.id.tv_notice).performClick()
        awaitMain { LocalPlaceManager.pushPlace == 110100 && page.mViewModel.mPlaceListData.value!![0]!!.defaultPush == 1 }
        assertEquals(110100, server.user.chooseCityId)

        // Selecting row 2 (上海) and moving it up puts it above 北京 in the cache, while the server
        // and local lists hold only the saved cities.
        row(page, 2).performClick()
        page.mDataBinding.btnUp.performClick()
        awaitMain { cachedIds() == listOf(440100, 310100, 110100) }
        assertEquals(listOf(310100, 110100), serverIds())
        assertEquals(listOf(310100, 110100), ids(LocalPlaceManager.getAddressList()))

        // Row 2 is now 北京, so this deletes 110100.
        row(page, 2).findViewById<View>(R.id.iv_del_city).performClick()
        // The delete writes the cached list at once, then reloads the list with its weather.
        awaitMain { cachedIds() == listOf(440100, 310100) }
        awaitIdle(page.mViewModel)
        assertEquals(listOf(310100), serverIds())
        assertEquals(listOf(310100), ids(LocalPlaceManager.getAddressList()))

        // Deleting row 0 clears the located city to area id 0.
        row(page, 0).findViewById<View>(R.id.iv_del_city).performClick()
        awaitMain { page.mViewModel.mPositionPlaceData.value!!.areaId == 0 }
        assertEquals(0, LocalPlaceManager.locationPlaceId.areaId)
        // Registered after the push change, so only the two deletions show, each as a
        // WeatherDataRefreshEvent with status DELETE.
        assertEquals(listOf("110100 DELETE", "440100 DELETE"), events)
        assertEquals(listOf(310100), ids(home.mViewModel.addressList))
        // A reload keeps the emptied located slot as area id 0 ahead of the saved city.
        page.mViewModel.getAddressList()
        awaitMain { cachedIds() == listOf(0, 310100) }
        // A row that showed the locate-me icon shows none once it is bound to a city.
        val adapter = page.mDataBinding.rvCity.adapter as SelectWeatherAdapter
        // A single holder is bound to position 0 and then to position 1.
        val holder = adapter.createViewHolder(page.mDataBinding.rvCity, 0)
        fun icon(position: Int) = holder.also { adapter.bindViewHolder(it, position) }.getView<View>(R.id.iv_current_position).visibility
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(icon(0), icon(1)))
    }

    @Test
    fun cityAddedFromHomeAndANewOrderShowOnThePagerWhenTheirScreensClose() {
        storeCities()
        // The controller is kept so that pause and resume can be driven later.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = main.get().supportFragmentManager.findFragmentByTag("tab0") as HomeContainerFragment
        awaitMain { home.mViewModel.loadComplete.value == true }
        home.mDataBinding.btnAddCity.performClick()
        val add = start(AddCityActivity::class.java, shadowOf(app).nextStartedActivity)
        tap(add.mDataBinding.llHot, "南京市")
        awaitMain { add.isFinishing }
        // Pausing and resuming MainActivity acts as a return from another screen; the pager
        // rebuilds its fragments, each carrying its city in the "item" argument.
        fun pagesOnClose(): List<Int> {
            main.pause().resume()
            awaitMain { home.mViewModel.loadComplete.value == true }
            return home.mViewModel.fragmentList.map { (it.requireArguments().getSerializable("item") as ItemAddressBean).areaId }
        }
        // Located city first, then the saved cities in order, with the new 320100 last.
        assertEquals(listOf(440100, 110100, 310100, 320100), pagesOnClose())

        val manager = managerFrom(home)
        // Rows are 0 located, 1 110100, 2 310100, 3 320100, so moving row 3 up places 320100 above
        // 310100.
        row(manager, 3).performClick()
        manager.mDataBinding.btnUp.performClick()
        awaitMain { serverIds() == listOf(110100, 320100, 310100) }
        // The located city saved on the server too, as from another phone, stays one page.
        server.user.addresses.add(0, JsonParser.parseString(Gson().toJson(city(440100))).asJsonObject)
        manager.finish()
        assertEquals(listOf(440100, 110100, 320100, 310100), pagesOnClose())
    }

    @Test
    fun refusedAddSavesNothingAndReleasesTheLock() {
        var hits = 0
        // Port 0 takes a free port; every path is answered with 500 and no body, and each hit is
        // counted.
        val refusing = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        refusing.createContext("/") { hits++; it.sendResponseHeaders(500, -1); it.close() }
        refusing.start()
        baseUrl = "http://localhost:${refusing.address.port}/"
        val model = addCity().mViewModel
        // One add attempt must hit the server once and release netLock after the failure.
        model.selectHotPlace(0)
        awaitMain { hits == 1 && !model.netLock }
        // A region refused on the regions page is not kept as chosen either.
        val regions = start(SecondaryCityActivity::class.java, Intent().putExtra("place", Gson().toJson(model.mHotPlaceData.value!![0])))
        awaitMain { regions.mViewModel.mPlaceData.value != null }
        tap(regions.mDataBinding.llPlace, "东城区")
        awaitMain { hits == 2 }
        awaitIdle(regions.mViewModel)
        refusing.stop(0)
        assertNull(model.mAddSuccess.value)
        assertTrue(LocalPlaceManager.getAddressList().isEmpty())
        // After a failure neither view model keeps the place it requested.
        assertTrue(model.requestPlace.isEmpty() && regions.mViewModel.requestPlace.isEmpty())
    }
}
