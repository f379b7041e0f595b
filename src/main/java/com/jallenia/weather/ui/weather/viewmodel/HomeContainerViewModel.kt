/*
 * Keeps the home screen's list of places and builds the weather data shown for each one. The list
 * starts with the located place, taken from LocalPlaceManager or looked up by coordinates through
 * the repository, followed by places fetched remotely or restored from local storage. The
 * loadComplete, addAmapLocation, requestLocation and refreshFirstAddress LiveData flags tell the
 * UI when the list has changed. createFragment then makes one NewWeatherFragment per entry, and
 * selectIndex picks the current one. For each place, initData shows cached HomeWeatherTotalData
 * first and fetches again when the cache is missing, stale or a refresh is forced; it merges
 * several concurrent requests into totalWeatherData and writes the result back to the cache under
 * the place's areaId.
 */
package com.jallenia.weather.ui.weather.viewmodel

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.DoublePointBean
import com.jallenia.base.data.bean.FortyDayTrendBean
import com.jallenia.base.data.bean.HomeWeatherTotalData
import com.jallenia.base.data.bean.LifeIndexDetailBean
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.bean.SunnyBean
import com.jallenia.base.data.bean.WeatherCurrentDetailBean
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.model.LunarDate
import com.jallenia.base.data.model.Place
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.util.CacheUtil
import com.jallenia.weather.extension.isMelancholicWeather
import com.jallenia.weather.extension.isSafe
import com.jallenia.weather.extension.isWeatherforecastking
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.vip.activity.VipInfoActivity
import com.jallenia.weather.ui.weather.WeatherRepository
import com.jallenia.weather.ui.weather.fragment.NewWeatherFragment
import com.jallenia.weather.util.DateUtil
import com.jallenia.weather.util.LunarDataUtil
import com.jallenia.weather.util.MobclickAgentUtil
import com.jallenia.weather.util.TimeUtil
import com.jallenia.weather.util.UMengEventUtil
import com.jallenia.weather.util.WeatherStatusUtil
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CalendarDate

class HomeContainerViewModel : BaseViewModel<WeatherRepository>() {

    //当前选中页
    var selectIndex = 0

    //地址列表
    var addressList = mutableListOf<MyAddressBean.ItemAddressBean>()

    //加载地址列表状态
    val loadComplete = MutableLiveData<Boolean>()

    //返回fragment列表
    var fragmentList = mutableListOf<Fragment>()

    //添加高德定位完成
    val addAmapLocation = MutableLiveData<Boolean>()

    //高德定位，在前端的第一个地址是当前定位的地址
    val requestLocation = MutableLiveData<Boolean>()

    //刷新第一个item的数据
    val refreshFirstAddress = MutableLiveData<Boolean>()

    private val gson by lazy { Gson() }

    //总的天气数据
    val totalWeatherData = MutableLiveData<HomeWeatherTotalData>()


    /**
     * Resolves the located place first, then fetches the remote list, so the located place always
     * sits at index 0.
     */
    private suspend fun getAddressList(
            lon: String,
            lat: String,
            placeName: String,
            placeId: Int = 0
    ) {
        val addressBean = getLocation(lon,lat,placeName,placeId)
        addressList.clear()
        addressList.add(addressBean)
        // Runs on the IO dispatcher inside the view model's context, so the fetch is cancelled
        // together with the view model.
        val list = withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            fetchRemoteAddressList()
        }
        // Remote entries are appended after the located address, leaving out a remote entry for
        // that same place so it is not shown twice.
        if (list.isNotEmpty()) {
            addressList.addAll(list.filter { it.areaId != addressBean.areaId })
        }
        loadComplete.value = true
        // Stores the unfiltered remote list rather than addressList. The located place is stored
        // separately by getLocalPlaceByLocation, and init adds it back at index 0.
        val json = gson.toJson(list)
        LocalPlaceManager.setAddressList(json)
    }

    /**
     * An areaId of 0 means no stored location. A stored location wins over the coordinates passed
     * in, so the repository is queried only when nothing is stored.
     */
    private suspend fun getLocation(
            lon: String,
            lat: String,
            placeName: String,
            placeId: Int = 0
    ): MyAddressBean.ItemAddressBean {
        //如果本地已经获取
        return if (LocalPlaceManager.getLocationPlaceId().areaId != 0) {
            LocalPlaceManager.getLocationPlaceId()
        } else {
            //否则重新获取
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                getLocalPlaceByLocation(lon, lat, placeName, placeId)
            }
        }
    }

    /**
     * 从整体上获取最高气温
     */
    private fun getMax(list: MutableList<WeatherHomeBean.ItemDailyBean>): Int {
        if (list.size > 1) {
            list.sortByDescending {
                it.maxTemperature
            }
        }
        return list[0].maxTemperature
    }

    /**
     * 从整体上获取最低气温
     */
    private fun getMin(list: MutableList<WeatherHomeBean.ItemDailyBean>): Int {
        if (list.size > 1) {
            list.sortBy {
                it.minTemperature
            }
        }
        return list[0].minTemperature
    }

    /**
     * 更新地址的天气数据
     */
    private fun updateAddressWeather(address: MyAddressBean.ItemAddressBean) {
        val addresses = LocalPlaceManager.getAddressList()
        for (index in addresses.indices) {
            if (addresses[index].areaId == address.areaId) {
                addresses[index] = address
                val json = Gson().toJson(addresses)
                LocalPlaceManager.setAddressList(json)
                break
            }
        }
    }



    /**
     * 定位回来后进行的操作，将定位的城市放到第一位
     */
    fun addAmapLocation(
            lon: String,
            lat: String,
            placeName: String
    ) {
        // Set to false before the async work, so observers see a change from false to true when
        // the list is ready.
        addAmapLocation.value = false
        viewModelScope.launch {
            val oldAddress = LocalPlaceManager.getLocationPlaceId()
            val newAddress = getLocalPlaceByLocation(lon, lat, placeName)
            // The loop breaks right after removeAt, so it never walks a list whose indices have
            // shifted.
            for (index in addressList.indices) {
                if (oldAddress.areaId == addressList[index].areaId) {
                    addressList.removeAt(index)
                    break
                }
            }
            addressList.add(0, newAddress)
            addAmapLocation.value = true
        }
    }

    /**
     * 网络定位功能，将定位的城市放到第一位
     */
    fun addLocationWhenNoAddress(
            lon: String,
            lat: String,
            placeName: String,
            placeId: Int = 0
    ) {
        viewModelScope.launch {
            val address = getLocation(lon ,lat , placeName , placeId)
            addressList[0] = address
            selectIndex = 0
            refreshFirstAddress.value = true
        }
    }

    /**
     * 将地址同步到网络
     */
    fun addPlaceByNet(obj: MyAddressBean.RequestAddressBean) {
        val list = ArrayList<MyAddressBean.RequestAddressBean>()
        list.add(obj)
        launch({
            val listStr = gson.toJson(list)
            execute { addAddressRequest(listStr, listStr) }
        },{ onAddPlaceResult(it, obj) })
    }


    /**
     * 创建fragment
     */
    fun createFragment(): MutableList<Fragment> {
        //每个城市需要一个fragment
        fragmentList.clear()
        for (address in addressList) {
            val fragment = NewWeatherFragment.newInstance(address)
            fragmentList.add(fragment)
        }
        return fragmentList
    }


    /**
     * 获取当前位置的fragment
     */
    fun getCurrentFragment(): Fragment? {
        // With an empty fragmentList, size-1 is -1, so index 0 also gives null.
        return if (selectIndex <= fragmentList.size-1) {
            fragmentList[selectIndex]
        } else {
            null
        }
    }

    /**
     * 通过经纬度查询当前的城市
     */
    suspend fun getLocalPlaceByLocation(
        lon: String,
        lat: String,
        placeName: String,
        placeId: Int = 0
    ): MyAddressBean.ItemAddressBean {
        val list = mRepository.queryPlaceByPosition(lon.toDouble(), lat.toDouble(), 0.1)
        val address = MyAddressBean.ItemAddressBean()
        if (list.isEmpty()) {
            address.areaId = placeId
            address.lon = lon
            address.lat = lat
            address.areaName = placeName
            address.isLocation = true
            //将当前定位的地址保存下来
            LocalPlaceManager.setLocationPlaceName(placeName)
            // Saving the located address here is what makes later getLocation calls skip the
            // repository.
            LocalPlaceManager.setLocationPlaceId(address)
            //存储当前选中的城市
            LocalPlaceManager.setSelectPlace(placeId)
            return address
        }

        val orderByLocation = orderPlaceByLocation(lon, lat, placeName, list)
        address.areaId = orderByLocation.id
        address.areaName = orderByLocation.name
        // level, lon and lat are asserted non-null, so a place missing any of them throws here.
        address.areaLevel = orderByLocation.level!!.toInt()
        address.lon = orderByLocation.lon!!
        address.lat = orderByLocation.lat!!
        address.parentName = orderByLocation.parentName ?:""
        address.isLocation = true
        //将当前定位的地址保存下来
        LocalPlaceManager.setLocationPlaceName(address.areaName)
        LocalPlaceManager.setLocationPlaceId(address)
        return address
    }

    /**
     * If the id is not found, the returned address keeps its default fields and no weather is
     * requested. A non-empty placeName replaces the database name.
     */
    suspend fun getPlaceById(placeId: Int, placeName: String?): MyAddressBean.ItemAddressBean {
        val address = MyAddressBean.ItemAddressBean()
        val placeById = mRepository.queryPlaceById(placeId)
        if (placeById.isNotEmpty()) {
            address.areaId = placeById[0].id
            address.areaName = if (placeName.isNullOrEmpty()) {
                placeById[0].name
            } else {
                placeName
            }

            address.areaLevel = placeById[0].level!!.toInt()
            address.lon = placeById[0].lon!!
            address.lat = placeById[0].lat!!
            //需要获取天气
            when (val weather = execute { placeWeather(address) }) {
                is Result.Success -> {
                    val weatherData = weather.data
                    address.skycon = WeatherStatusUtil.getWeatherStatusByNum(weatherData.skyconNum)
                    address.maxTemp = weatherData.maxTemperature.toInt()
                    address.minTemp = weatherData.minTemperature.toInt()
                }
                else -> {

                }
            }

        }
        return address
    }

    /**
     * 通过经纬度获取天气和穿衣指数，气象站信息
     */
    private suspend fun getHomeWeatherInfoAndFortyDayTrend(bean: MyAddressBean.ItemAddressBean) {
        UMengEventUtil.addEvent("weather_home_normal_user")

        //获取常规的首页信息
        val params = hashMapOf(
            "cityId" to bean.areaId.toString(),
            "lon" to bean.lon,
            "lat" to bean.lat
        )

        // async begins at once with the default start mode, so all four requests are already
        // running before the start calls below.
        val weatherInfo = viewModelScope.async(Dispatchers.IO) {
            homeWeatherInfoJob(params)
        }
        val fortyDayTrend = viewModelScope.async(Dispatchers.IO) {
            fortyDayTrendJob(params)
        }

        val lifeParams = hashMapOf<String, String>(
            "cityId" to bean.areaId.toString(),
            "lon" to bean.lon,
            "lat" to bean.lat,
            "lifeIndexType" to "dressing"
        )

        val lifeIndexDetail = viewModelScope.async(Dispatchers.IO) {
            lifeIndexDetailJob(lifeParams)
        }

        val airQuality = viewModelScope.async(Dispatchers.IO) {
            fetchCurrentWeatherDetail(lifeParams)
        }

        weatherInfo.start()
        fortyDayTrend.start()
        lifeIndexDetail.start()
        airQuality.start()

        //其中的一次错误，不会影响其他的请求
        val weatherInfoResult = weatherInfo.await()
        val fortyDayTrendResult = fortyDayTrend.await()
        val lifeIndexResult = lifeIndexDetail.await()
        val airQualityResult = airQuality.await()

        //将所有数据组合起来
        val totalWeatherData = HomeWeatherTotalData().apply {
           selectPlace = bean
        }

        when(weatherInfoResult) {
            is Result.Success -> {
                //进行max和min的计算
                val weatherHomeBean = weatherInfoResult.data
                val dailyList = ArrayList<WeatherHomeBean.ItemDailyBean>()
                dailyList.addAll(weatherHomeBean.weatherDailyList)
                // Widens the chart range by 2 degrees each way. Example: the highest max is 33 and
                // the lowest min is 18, so maxTop and maxBottom become 35 and minTop and minBottom
                // become 16.
                val max = getMax(dailyList)+2
                val min = getMin(dailyList)-2
                weatherHomeBean.apply {
                    maxTop = max
                    minTop  = min
                    maxBottom = max
                    minBottom = min
                }
                totalWeatherData.weatherHomeBean = weatherHomeBean
            }
            else -> {
                totalWeatherData.weatherHomeBean = WeatherHomeBean()
            }
        }

        when(fortyDayTrendResult) {
            is Result.Success -> {
                totalWeatherData.fortyDayTrendBean = fortyDayTrendResult.data
            }
            else -> {
                totalWeatherData.fortyDayTrendBean = FortyDayTrendBean()
            }
        }

        when(lifeIndexResult) {
            is Result.Success -> {
                // A success with null data leaves lifeIndexDetail unassigned, unlike a failure,
                // which gets an empty bean.
                if (lifeIndexResult.data != null) {
                    totalWeatherData.lifeIndexDetail = lifeIndexResult.data
                }
            }
            else -> {
                totalWeatherData.lifeIndexDetail = LifeIndexDetailBean()
            }
        }

        when(airQualityResult) {
            is Result.Success -> {
                totalWeatherData.airQuality = airQualityResult.data
            }
            else -> {
                totalWeatherData.airQuality = WeatherCurrentDetailBean()

            }
        }

        // sunnyBean is requested and assigned only when one of these three checks returns true;
        // otherwise it keeps its default.
        if (isSafe() || isMelancholicWeather() || isWeatherforecastking()) {
            val sunnyParams = hashMapOf<String, String>(
                    "areaId" to bean.areaId.toString()
            )

            val sunnyJob = viewModelScope.async(Dispatchers.IO) {
                todaySunJob(sunnyParams)
            }
            sunnyJob.start()
            when(val sunnyResult = sunnyJob.await()) {
                is Result.Success -> {
                    totalWeatherData.sunnyBean = sunnyResult.data
                }
                else -> {
                    totalWeatherData.sunnyBean = SunnyBean()
                }
            }
        }

        //计算当前日历
        totalWeatherData.lunarDate = queryDateByDay()

        // initData compares this timestamp with the refresh gap to decide whether the cache is
        // stale.
        totalWeatherData.refreshTime = System.currentTimeMillis()
        //将数据存入缓存
        CacheUtil.updateSharedPreferences(bean.areaId.toString(), Gson().toJson(totalWeatherData))

        // Needs the qualified this because the local val above shadows the property of the same
        // name.
        this@HomeContainerViewModel.totalWeatherData.value = totalWeatherData
    }

    /**
     * 查询当天日历
     */
    fun queryDateByDay(): LunarDate {
        val currentYear = DateUtil.getCurrentYear()
        val currentMonth = DateUtil.getCurrentMonth()
        val currentDay = DateUtil.getCurrentDay()
        val calendarDate: CalendarDate =
                CalendarDate.fromDate(TimeUtil.dateStringToDate("$currentYear-$currentMonth-$currentDay"))
        return LunarDataUtil.lunarToLunarDate(calendarDate)
    }

    /**
     * 在请求回来后，按与定位点的距离对城市进行排序
     */
    fun orderPlaceByLocation(
        lon: String,
        lat: String,
        placeName: String,
        list: MutableList<Place>
    ): Place {
        val lon1 = lon.toDouble()
        val lat1 = lat.toDouble()
        for (place in list) {
            val lon2 = place.lon?.toDoubleOrNull()
            val lat2 = place.lat?.toDoubleOrNull()
            if (lon2 != null && lat2 != null) {
                val distance = (lat2 - lat1) * (lat2 - lat1) + (lon2 - lon1) * (lon2 - lon1)
                place.distance = distance
            }
        }
        if (list.size > 1) {
            list.sortBy {
                it.distance
            }
        }
        // The nearest place takes the caller's name, so the UI shows the name from the location
        // fix rather than the database name.
        list[0].name = placeName
        return list[0]
    }

    /**
     * 重新加载
     */
    fun reload() {
        loadComplete.value = false
        val addressBean = LocalPlaceManager.getLocationPlaceId()
        if (addressBean.areaId != 0) {
            loadAddressList(addressBean.lon,addressBean.lat,addressBean.areaName,addressBean.areaId)
        }
    }

    /**
     * 加载地址列表
     */
    fun loadAddressList(lon: String, lat: String, placeName: String, placeId: Int = 0) {
        viewModelScope.launch {
            UMengEventUtil.addEvent("weather_home_all_user")
            getAddressList(lon, lat, placeName, placeId)
        }
    }

    /**
     * 作用：是否需要将存储的addresslist显示出来
     */
    fun init(
        lon: String = "116.405285",
        lat: String = "39.904989",
        placeName: String = "北京市",
        placeId: Int = 110100
    ) {
        loadComplete.value = false
        //从sharepreference中将地址列表捞出来
        val list = LocalPlaceManager.getAddressList()
         val loc = LocalPlaceManager.getLocationPlaceId()
        if (loc.areaId != 0){
            list.add(0,loc)
        }

        //若当前列表为空，则重新加载地址列表
        if (list.isNotEmpty()) {
            // Both the assignment and the flag happen inside launch, so observers see loadComplete
            // and the new list together after init returns.
            viewModelScope.launch {
                addressList = list
                loadComplete.value = true
            }
        }else {
            loadAddressList(lon,lat,placeName,placeId)
        }
    }

    /**
     *获取数据
     */
    fun initData(address: MyAddressBean.ItemAddressBean, forceRefresh: Boolean = false) {
        //进行缓存查询
        val cache = CacheUtil.getSharedPreferences(address.areaId.toString())
        if (!TextUtils.isEmpty(cache)) {
            val cacheHomeBean = Gson().fromJson(cache, HomeWeatherTotalData::class.java)
            if (cacheHomeBean != null) {
                totalWeatherData.value = cacheHomeBean
            }
            // A stored value of 0 for "x_refresh_gap" is treated as unset and replaced by the
            // default.
            val refreshGap = CacheUtil.getSharedPreferencesLong("x_refresh_gap").let {
                if (it == 0L) { 14400000L } else it
            }
            if (forceRefresh || cacheHomeBean.refreshTime + refreshGap < System.currentTimeMillis()) {
                // getPlaceById supplies coordinates and summary weather; the merged fetch runs
                // first, then the stored list entry for that place is updated.
                launch(
                        block = {
                            getPlaceById(address.areaId,address.areaName) },
                        onSuccess = { bean ->
                            getHomeWeatherInfoAndFortyDayTrend(bean)
                            updateAddressWeather(bean)
                        }
                )
            }
        }else{
            // With no cache, data is always fetched.
            launch(
                    block = {
                        getPlaceById(address.areaId,address.areaName) },
                    onSuccess = { bean ->
                        getHomeWeatherInfoAndFortyDayTrend(bean)
                        updateAddressWeather(bean)
                    }
            )
        }
    }

    /**
     * 去vip的activity
     */
    fun toVipInfoActivity(activity: Activity) {
        // Records the click event before opening the activity.
        MobclickAgentUtil.onEvent("vip_click")
        activity.startActivity(Intent(activity,VipInfoActivity::class.java))
    }

    /**
     * 移除地址
     */
    fun removeAddress(address: MyAddressBean.ItemAddressBean) {
        if (addressList.contains(address)) {
            addressList.remove(address)
        }
    }

    /**
     * 移除地址列表
     */
    fun removeAddressList(list: List<MyAddressBean.ItemAddressBean>) {
        if (list.isEmpty()) {
            return
        }
        for (address in list) {
            if (this.addressList.contains(address)) {
                this.addressList.remove(address)
            }
        }
    }

    /**
     * 网络定位功能，将定位的城市放到第一位
     */
    fun requestLocation(
        lon: String,
        lat: String,
        placeName: String,
        placeId: Int = 0
    ) {
        requestLocation.value = false
        //添加到addressList中
        val oldAddress = LocalPlaceManager.getLocationPlaceId()
        viewModelScope.launch {
            val newAddress = getLocalPlaceByLocation(lon, lat, placeName, placeId)
            // Removing during a for-each is followed at once by break, so the iterator is never
            // advanced over the changed list.
            for (address in addressList) {
                if (address.areaId == oldAddress.areaId) {
                    addressList.remove(address)
                    break
                }
            }
            addressList.add(0, newAddress)
            requestLocation.value = true
        }
    }

    //双倍分值
    fun doublePoint(
        doublePointSecret: String,
        onSuccess: (DoublePointBean) -> Unit
    ) {
        launch({
            val params = hashMapOf<String, String>(
                "doublePointSecret" to doublePointSecret
            )
            execute { receiveDoublePointRequest(params) }
        }, {
            onDoublePointResult(it, onSuccess)
        })
    }

    //领取双倍分值
    fun receiveDoubleSignPoint(
        doublePointSecret: String,
        onSuccess: (DoublePointBean) -> Unit
    ) {
        launch({
            val params = hashMapOf<String, String>(
                "doublePointSecret" to doublePointSecret
            )
            execute { api.receiveDoubleSignPoint(params) }
        }, {
            onReceiveDoubleSignPoint(it, onSuccess)
        })
    }

    /**
     * 签到
     */
    fun doSign(onSuccess: (Boolean) -> Unit = {}) {
        launch({
            execute {
                doSignRequest()
            }
        }, {
            onDoSignResult(it) { onSuccess(true) }
        })
    }

}
