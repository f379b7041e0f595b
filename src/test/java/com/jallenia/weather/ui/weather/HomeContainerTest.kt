/*
 * Robolectric tests that start the home container against the server kept by AgainstServer and
 * check how its city list is built and reordered, how one weather page is made per city, and how
 * new cities, the push city, sign-in and double points reach the server and the local store. Each
 * test first seeds LocalPlaceManager or server.user, then calls startHome. Because the view models
 * load asynchronously, each test waits with awaitMain on a LiveData value, a stored value or a
 * view before it asserts.
 */
package com.jallenia.weather.ui.weather

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.R
import com.jallenia.weather.awaitMain
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.weather.fragment.NewWeatherFragment
import com.jallenia.weather.ui.weather.viewmodel.WeatherViewModel
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class HomeContainerTest : AgainstServer() {

    @Test
    fun startListsLocatedCityFirstThenSavedOnesOnePagePerCity() {
        // The located city is stored apart from the saved cities, yet it must lead the list, with
        // the saved cities after it in the order they were saved.
        LocalPlaceManager.locationPlaceId = city(110100)
        saveCities(310100, 440100)
        val home = startHome()
        assertEquals(listOf(110100, 310100, 440100), ids(home.mViewModel.addressList))
        // The pager adapter has one item per address, so three cities give an itemCount of 3.
        assertEquals(3, home.mDataBinding.vpCity.adapter!!.itemCount)
    }

    @Test
    fun startWithNoCityStoredLoadsServerListAfterDefaultLocation() {
        // With nothing stored locally, the list comes from the server, and the default location
        // 110100 named 北京市 is put in front of it.
        server.user.addresses.add(JsonParser.parseString("""{"areaId":320100,"areaName":"南京市"}""").asJsonObject)
        val home = startHome()
        assertEquals(listOf(110100, 320100), ids(home.mViewModel.addressList))
        assertEquals("北京市", home.mViewModel.addressList[0].areaName)
        // Only the server's city is written to the local address list; the default location entry
        // stays out of it.
        assertEquals(listOf(320100), ids(LocalPlaceManager.getAddressList()))
    }

    @Test
    fun newLocationGoesFirstAndOldOneIsDropped() {
        LocalPlaceManager.locationPlaceId = city(110100)
        saveCities(310100)
        server.user.addresses.add(JsonParser.parseString("""{"areaId":310100}""").asJsonObject)
        // The device position resolves to 440100, which replaces the stored location 110100 at the
        // head rather than joining it; 310100, known both locally and to the server, appears once.
        setDeviceLocation(113.280637, 23.125178)
        val home = startHome()
        val model = home.mViewModel
        awaitMain { model.addAmapLocation.value == true }
        assertEquals(listOf(440100, 310100), ids(model.addressList))

        // A new location request swaps the head in the same way, 440100 for 320100, so the list
        // never holds two location entries.
        model.requestLocation("118.767413", "32.041544", "南京市")
        awaitMain { model.requestLocation.value == true }
        assertEquals(listOf(320100, 310100), ids(model.addressList))

        model.reload()
        awaitMain { model.loadComplete.value == true }
        assertEquals(listOf(320100, 310100), ids(model.addressList))

        // Starting from selection 1, adding a location when one already exists leaves the list
        // unchanged, fires refreshFirstAddress and moves the selection back to 0.
        model.selectIndex = 1
        model.addLocationWhenNoAddress("121.472644", "31.231706", "上海市")
        awaitMain { model.refreshFirstAddress.value == true }
        assertEquals(listOf(320100, 310100), ids(model.addressList))
        assertEquals(0, model.selectIndex)
    }

    @Test
    fun coordinatesResolveToNearestPlaceOrToTheRawInput() {
        val model = startHome().mViewModel
        // Coordinates near 110100 resolve to that place, but with the caller's name, area level 2
        // and the location flag, and the result is also stored as the location place.
        val near = runBlocking { model.getLocalPlaceByLocation("116.41", "39.91", "我的位置") }
        assertEquals(110100, near.areaId)
        assertEquals("我的位置", near.areaName)
        assertEquals(2, near.areaLevel)
        assertTrue(near.isLocation)
        assertEquals(110100, LocalPlaceManager.locationPlaceId.areaId)

        // Coordinates with no place nearby fall back to a bean built from the inputs, with the
        // trailing 7 as its areaId, and that id becomes the selected place.
        val far = runBlocking { model.getLocalPlaceByLocation("0.5", "0.5", "海上", 7) }
        assertEquals(listOf(7, "0.5", "海上", true), listOf(far.areaId, far.lon, far.areaName, far.isLocation))
        assertEquals(7, LocalPlaceManager.selectPlace)
    }

    @Test
    fun oneNewWeatherPagePerCityFollowingSelection() {
        saveCities(310100, 440100, 320100)
        val home = startHome()
        val model = home.mViewModel
        val pages = model.fragmentList
        assertEquals(3, pages.size)
        model.selectIndex = 1
        // getCurrentFragment follows selectIndex, and pages are in address order, so index 1 is
        // 440100's page.
        assertSame(pages[1], model.getCurrentFragment())
        assertEquals(440100, ((pages[1] as NewWeatherFragment).requireArguments().getSerializable("item")
                as MyAddressBean.ItemAddressBean).areaId)

        // The first removal leaves [310100, 320100], and the list removal then drops 320100;
        // createFragment rebuilds the pages from what is left, giving one page.
        model.removeAddress(model.addressList[1])
        model.removeAddressList(listOf(model.addressList[1]))
        model.createFragment()
        assertEquals(1, model.fragmentList.size)
        assertEquals(listOf(310100), ids(model.addressList))
    }

    @Test
    fun mergedListHasOneSelectionAndPushCityFallsBackToFirst() {
        LocalPlaceManager.locationPlaceId = city(110100)
        LocalPlaceManager.locationPlaceName = "北京市"
        saveCities(310100, 440100)
        LocalPlaceManager.selectPlace = 440100
        val home = startHome()
        // The WeatherViewModel is obtained at activity scope, because the merged city list and the
        // push place are read from it.
        val weather = ViewModelProvider(home.requireActivity())[WeatherViewModel::class.java]
        // The weather data and the push place arrive separately, so the wait covers both.
        awaitMain { weather.totalWeatherData.value != null && LocalPlaceManager.pushPlace != 0 }
        val list = weather.mPlaceListData.value!!
        assertEquals(listOf(110100, 310100, 440100), ids(list))
        // Exactly one entry of the merged list is selected: the stored selectPlace 440100, not the
        // located city at its head.
        assertEquals(listOf(440100), ids(list.filter { it.select }))
        // No push city was stored, so the first city of the merged list, 110100, is sent to the
        // server and kept as pushPlace.
        assertEquals(110100, server.user.chooseCityId)
        assertEquals(110100, LocalPlaceManager.pushPlace)
        assertEquals(440100, weather.totalWeatherData.value!!.selectPlace!!.areaId)
    }

    @Test
    fun newCityAndPushCityReachServerAndLocalStore() {
        val home = startHome()
        // A city added through the network goes to the server first, and only then into the local
        // list, where it also becomes the selected place.
        home.mViewModel.addPlaceByNet(MyAddressBean.RequestAddressBean().apply { areaId = 320100; areaName = "南京市" })
        awaitMain { LocalPlaceManager.getAddressList().isNotEmpty() }
        assertEquals(320100, server.user.addresses.single()["areaId"].asInt)
        assertEquals(listOf(320100), ids(LocalPlaceManager.getAddressList()))
        assertEquals(320100, LocalPlaceManager.selectPlace)

        val weather = ViewModelProvider(home.requireActivity())[WeatherViewModel::class.java]
        // For a level-2 place only the city name is sent; the province, area and street names go
        // up as empty strings.
        weather.setPushPlace(city(330100).apply { areaLevel = 2; areaName = "杭州市" })
        awaitMain { LocalPlaceManager.pushPlace == 330100 }
        assertEquals(330100, server.user.chooseCityId)
        assertEquals(listOf("", "杭州市", "", ""), listOf("chooseProvinceName", "chooseCityName", "chooseAreaName",
            "chooseStreetName").map { server.user.chooseCity[it] })
    }

    @Test
    fun signInAndDoublePointsReachServerAndReportOnlySuccess() {
        val home = startHome()
        val points = home.mDataBinding.tvPoints
        home.mDataBinding.btnSign.performClick()
        awaitMain { points.text.isNotEmpty() }
        assertEquals(home.getString(R.string.sign_in_done), points.text)
        // Signing in records one sign day on the server, today's.
        assertEquals(setOf(LocalDate.now()), server.user.signDays)

        home.mDataBinding.btnDoubleSign.performClick()
        // Doubling the sign-in reward adds 100, bringing the total to 200, and PointInfoHelper
        // mirrors that total.
        awaitMain { server.user.point == 200 && points.text != home.getString(R.string.sign_in_done) }
        assertEquals(home.getString(R.string.points_received, 100, 200), points.text)
        assertEquals(200, PointInfoHelper.pointInfo.point)

        home.mDataBinding.btnDouble.performClick()
        // No secret is stored here, so the double request is made once and the text stays the
        // same; waiting until no child job of the view model is active makes sure the response was
        // handled.
        awaitMain { server.count("/point/double") == 1 && home.mViewModel.viewModelScope.coroutineContext.job.children.none { it.isActive } }
        assertEquals(home.getString(R.string.points_received, 100, 200), points.text)

        // With a secret the server knows, also saved under double_point_secret, doubling grants 50
        // (200 to 250), the server drops the secret, and the request carried it.
        server.user.doubleSecrets["task-secret"] = 50
        MMKVUtil.save("double_point_secret", "task-secret")
        home.mDataBinding.btnDouble.performClick()
        awaitMain { points.text == home.getString(R.string.points_received, 50, 250) }
        assertEquals(250, server.user.point)
        assertFalse(server.user.doubleSecrets.containsKey("task-secret"))
        assertEquals("task-secret", server.last("/point/double")["doublePointSecret"])
    }
}
