/*
 * Backs the weather home screen by choosing which saved or located area to show, loading its
 * weather, and publishing the results through LiveData. The main path runs loadAddressList, then
 * getAddressList, then getSelectedPlaceAndMergePlace, which merges the located area into the saved
 * list and picks the selected entry. If that entry has a valid id and coordinates, the daily and
 * forty-day forecasts are fetched in parallel and published together in totalWeatherData.
 * Selection and push-area state lives in LocalPlaceManager, which several methods read and
 * overwrite. The remaining methods start screens or run single repository requests through
 * BaseViewModel's launch helper.
 */
package com.jallenia.weather.ui.weather.viewmodel

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.FortyDayTrendBean
import com.jallenia.base.data.bean.HomeWeatherTotalData
import com.jallenia.base.data.bean.LotteryData
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.model.LunarDate
import com.jallenia.base.data.model.Place
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.city.activity.AddCityActivity
import com.jallenia.weather.ui.vip.activity.VipInfoActivity
import com.jallenia.weather.ui.weather.WeatherRepository
import com.jallenia.weather.ui.weatherdetail.activity.FortyWeatherActivity
import com.jallenia.weather.ui.weatherdetail.activity.WeatherDetailActivity
import com.jallenia.weather.util.DateUtil
import com.jallenia.weather.util.LunarDataUtil
import com.jallenia.weather.util.MobclickAgentUtil
import com.jallenia.weather.util.TimeUtil
import com.jallenia.weather.util.UMengEventUtil
import com.jallenia.weather.util.WeatherStatusUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CalendarDate

class WeatherViewModel : BaseViewModel<WeatherRepository>() {

    var fromEarn = false

    /**
     * 福利数据
     */
    var welfareData = MutableLiveData<LotteryData>()

    /**
     * 天气总数据
     */
    val totalWeatherData = MutableLiveData<HomeWeatherTotalData>()

    /**
     * 语音播报音频 base64
     */
    val mWeatherForecastAudioBase64 = MutableLiveData<String>()


    /**
     * 语音播报按钮样式
     */
    var mWeatherForecastPlayStatus = MutableLiveData<Boolean>(false)


    /**
     * 当日语音播报内容
     */
    var mWeatherAudioText = ""


    /**
     * 本地默认地址或上次选择城市
     */
    val localLocationPlaceData: MutableLiveData<MyAddressBean.ItemAddressBean> = MutableLiveData()

    /**
     * 城市列表
     */
    val mPlaceListData: MutableLiveData<MutableList<MyAddressBean.ItemAddressBean>> =
        MutableLiveData()

    /**
     * 每日任务
     */
    var task: TaskCenterData.PointDailyTask = TaskCenterData.PointDailyTask()

    /**
     * Cleared by completeDayTask before its request is sent; nothing in this class sets it back to
     * true.
     */
    var doTaskFlag = true


    /**
     * 取每日最高温中的最大值
     */
    private fun getMax(list: MutableList<WeatherHomeBean.ItemDailyBean>): Int {
        // Sorts the caller's list in place, so the caller passes a copy. The list must not be
        // empty, because index 0 is read.
        list.sortByDescending { it.getMaxTemperature() }
        return list[0].getMaxTemperature()
    }

    /**
     * 取每日最低温中的最小值
     */
    private fun getMin(list: MutableList<WeatherHomeBean.ItemDailyBean>): Int {
        // Also sorts in place, ascending by daily minimum, so the smallest minimum ends up at
        // index 0.
        list.sortBy { it.getMinTemperature() }
        return list[0].getMinTemperature()
    }

    /**
     * 合并定位城市与缓存城市，返回选中城市
     */
    private fun getSelectedPlaceAndMergePlace(
        list: MutableList<MyAddressBean.ItemAddressBean>,
        locationPlace: MyAddressBean.ItemAddressBean
    ): MyAddressBean.ItemAddressBean {
        //定位城市放在首位
        if (locationPlace.getAreaId() > 0) {
            // Only a located area with a positive id is merged in. It goes to index 0, so a
            // fallback to "the first entry" prefers it.
            list.add(0, locationPlace)
        }
        //列表为空
        if (list.isEmpty()) {
            //缓存数据为空的时候刷新列表
            mPlaceListData.value = list
            // Observers have already received the empty list, so callers get a default bean and
            // treat it as having no valid area.
            return MyAddressBean.ItemAddressBean()
        } else {
            //未选择城市时取第一个
            var selectId = LocalPlaceManager.selectPlace

            // A stored selection of 0 means nothing is selected yet, so the first entry is chosen
            // and written back to LocalPlaceManager.
            if (selectId == 0) {
                //赋新id值
                selectId = list[0].getAreaId()
                //更新新Id
                LocalPlaceManager.selectPlace = (selectId)
            }

            //循环更新select字段
            val size = list.size
            // Stays 0 when no entry matches selectId. In that case entry 0 is returned, but its
            // select flag is false. For example, selectId 7 with ids [3, 5] marks neither entry
            // and returns the area with id 3.
            var selectLocation = 0
            for (i in 0 until size) {
                // Sets the flag on every entry so exactly the matching ids read true and all
                // others are cleared. Duplicate ids would all be marked, but the last match sets
                // selectLocation.
                list[i].select = list[i].getAreaId() == selectId

                if (list[i].getAreaId() == selectId) {
                    //找到对应的地址位置 可选区域
                    selectLocation = i
                }
            }

            //设置默认推送城市
            val pushPlaceId = LocalPlaceManager.pushPlace
            // A push city of 0, or one missing from the merged list, is replaced by the first
            // entry, stored as the push city once its request succeeds.
            if (pushPlaceId == 0) {
                //推送城市
                setPushPlace(list[0])
            } else {
                var exists = false
                for (bean in list) {
                    if (bean.getAreaId() == pushPlaceId) {
                        //推送id在缓存区域列表存在
                        exists = true
                        break
                    }
                }
                if (!exists) {
                    //推送城市不在列表中，取第一个
                    setPushPlace(list[0])
                }
            }

            //选中地址
            val selectedLocationPlace = list[selectLocation]
            // A selection counts as unusable when its id is not positive or when both coordinates
            // are empty. Only then does the scan for a replacement start.
            if (selectedLocationPlace.getAreaId() <= 0
                || (selectedLocationPlace.getLon().isEmpty() && selectedLocationPlace.getLat().isEmpty())
            ) {
                selectedLocationPlace.select = (false)
                //选取第一个有效城市
                for (addressBean in list) {
                    if (addressBean.getAreaId() > 0
                        && (addressBean.getLon().isNotEmpty() || addressBean.getLat().isNotEmpty())
                    ) {
                        addressBean.select = (true)
                        // The replacement becomes the stored selection, so the next load picks it
                        // directly.
                        LocalPlaceManager.selectPlace = (addressBean.getAreaId())
                        mPlaceListData.setValue(list)
                        return addressBean
                    }
                }

                mPlaceListData.setValue(list)
                // No entry qualified. The unusable entry comes back with select false, and
                // getAddressList then takes its abnormal-user branch.
                return selectedLocationPlace
            } else {
                // 刷新
                mPlaceListData.setValue(list)
                return selectedLocationPlace
            }
        }
    }

    /**
     * 根据定位经纬度查找地区
     */
    suspend fun getLocalPlaceByLocation(
        lon: String,
        lat: String,
        address: String,
        placeId: Int = 0
    ): MyAddressBean.ItemAddressBean {
        //查询定位点附近的地区
        val placeList = mRepository.queryPlaceByPosition(
            java.lang.Double.valueOf(
                lon
            ), java.lang.Double.valueOf(lat), 0.1
        )

        //用于缓存的定位地区
        val locationPlace: MyAddressBean.ItemAddressBean = MyAddressBean.ItemAddressBean()
        // With no nearby area found, the raw coordinates, the address text and the caller's
        // placeId stand in as the located area. placeId also becomes the stored selection.
        if (placeList.isEmpty()) {
            locationPlace.setAreaId(placeId)
            locationPlace.setLon(lon)
            locationPlace.setLat(lat)
            locationPlace.setAreaName(address)

            //定位城市名
            LocalPlaceManager.locationPlaceName = (address)
            //定位城市id
            LocalPlaceManager.locationPlaceId = (null)
            //定位id作为选中id
            LocalPlaceManager.selectPlace = (placeId)
            return locationPlace
        } else {
            // placeList is non-empty here, which orderPlaceByLocation needs in order to read index
            // 0.
            val bean = orderPlaceByLocation(lon, lat, placeList)
            // A missing parentId queries id 0. When the lookup returns nothing, parentName stays
            // as it was.
            val list = mRepository.queryPlaceById(bean.parentId?.toInt() ?: 0)
            if (list.isNotEmpty()) {
                //父级城市名
                bean.parentName = list[0].name
            }

            //选中的省市县， 之间有错位，根据地址，矫正
            if (!TextUtils.isEmpty(address)) {
                // A non-empty address text replaces the matched area's name, both for display and
                // for the stored location name.
                bean.name = address
            }

            //赋值给面板
            locationPlace.setAreaId(bean.id)
            locationPlace.setAreaName(bean.name)
            // Throws if the matched row has no level, longitude or latitude.
            locationPlace.setAreaLevel(bean.level!!.toInt())
            locationPlace.setLon(bean.lon!!)
            locationPlace.setLat(bean.lat!!)
            locationPlace.setParentName(bean.parentName ?: "")

            //定位城市名
            LocalPlaceManager.locationPlaceName = (locationPlace.getAreaName())
            //定位城市id
            LocalPlaceManager.locationPlaceId = (null)
        }

        return locationPlace
    }

    /**
     * 获取所有城市列表
     */
    suspend fun getAddressList(
        lon: String = "",
        lat: String = "",
        address: String = "",
        placeId: Int = 0
    ) {

        // The saved list is read on the IO dispatcher. withContext then resumes on the calling
        // context, so the LiveData setValue calls further down still run on the main thread that
        // viewModelScope uses.
        val addressList = withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            LocalPlaceManager.getPlaceList()
        }
        val selectPlace =
            //查询定位id，优先定位
            if (TextUtils.isEmpty(lon) && TextUtils.isEmpty(lat)) {
                // With no coordinates supplied, no lookup is done. The stored location id and name
                // are reused, and only areaId and areaName are filled in.
                MyAddressBean.ItemAddressBean().apply {
                    areaId = LocalPlaceManager.locationPlaceId.areaId
                    areaName = LocalPlaceManager.locationPlaceName
                }
            } else {
                withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                    getLocalPlaceByLocation(lon, lat, address, placeId)
                }
            }

        //合并定位城市，与缓存城市
        val selectLocationPlace = getSelectedPlaceAndMergePlace(addressList, selectPlace)
        val totalData = HomeWeatherTotalData()
        totalData.selectPlace = (selectLocationPlace)
        if (selectLocationPlace.areaId <= 0
            || (selectLocationPlace.lon.isEmpty() && selectLocationPlace.lat.isEmpty())
        ) {
            //异常用户
            UMengEventUtil.addEvent("weather_home_abnormal_user")
            //加载本地定位数据
            getLocationPlaceFromLocal()
            //默认数据（定位失败处理）
            totalData.lunarDate = queryDateByDay()
            // In the abnormal case, observers receive only the place and today's lunar date, and
            // no forecast is requested. The fallback lookup from getLocationPlaceFromLocal reports
            // separately through localLocationPlaceData.
            totalWeatherData.setValue(totalData)
            return
        } else {
            //正常用户
            UMengEventUtil.addEvent("weather_home_normal_user")
        }

        //正常用户加载
        val params: HashMap<String, String> = HashMap()
        // The repository receives the area id together with both coordinates.
        params["cityId"] = selectLocationPlace.getAreaId().toString()
        params["lon"] = selectLocationPlace.getLon()
        params["lat"] = selectLocationPlace.getLat()
        //异步加载
        val weatherJob = viewModelScope.async(Dispatchers.IO) {
            execute {
                mRepository.requestCHWeather(params)
            }
        }
        //异步加载 40天
        val fortyDaysJob =
            viewModelScope.async(Dispatchers.IO) {
                execute { mRepository.requestCHWeatherForty(params) }
            }
        //合并返回
        weatherJob.start()
        fortyDaysJob.start()

        // Both requests are already running, so total wait time is roughly the slower of the two
        // rather than their sum. Each result is a Result, so a failure arrives here as a value and
        // is not thrown.
        val weatherAwait = weatherJob.await()
        val fortyAwait = fortyDaysJob.await()

        if (weatherAwait is Result.Success) {
            val homeWeather = weatherAwait.data
            // The daily beans are copied into a separate list so that the in-place sorts in getMax
            // and getMin do not reorder the forecast itself.
            val itemList = ArrayList<WeatherHomeBean.ItemDailyBean>()
            itemList.addAll(homeWeather.getWeatherDailyList())


            //天气 比最高温最低温高2度/低2度
            val max = getMax(itemList) + 2
            // Widens the chart range by 2 degrees each way. For example, daily highs 28, 33, 30
            // and lows 19, 16, 21 give max 35 and min 14, which fill all four bound fields.
            val min = getMin(itemList) - 2

            homeWeather.maxTop = max
            homeWeather.minTop = min
            homeWeather.minBottom = min
            homeWeather.maxBottom = max

            totalData.weatherHomeBean = (homeWeather)
        } else {
            // Failed requests are replaced by empty beans, so observers always receive non-null
            // weather and trend objects.
            totalData.weatherHomeBean = (WeatherHomeBean())
        }
        if (fortyAwait is Result.Success) {
            totalData.fortyDayTrendBean = fortyAwait.data
        } else {
            totalData.fortyDayTrendBean = FortyDayTrendBean()
        }

        //当日 农历
        totalData.lunarDate = queryDateByDay()
        totalWeatherData.value = totalData
    }

    /**
     * 取本地默认地址或者上次选择城市
     */
    fun getLocationPlaceFromLocal() {
        // Looks up the stored location id in the local area table and fetches short weather for
        // it, via getPlaceById.
        launch({
            //取定位或默认选择城市id
            val selectId = LocalPlaceManager.locationPlaceId
            getPlaceById(selectId.getAreaId())
        }, {
            // The looked-up bean replaces both the stored location and the stored selection before
            // it is posted to observers.
            LocalPlaceManager.locationPlaceId = it
            LocalPlaceManager.selectPlace = (it.getAreaId())
            localLocationPlaceData.value = it
        })
    }

    /**
     * 根据id查询地址实体
     */
    suspend fun getPlaceById(placeId: Int): MyAddressBean.ItemAddressBean {
        // When the id matches no row, this default bean is returned without a weather request.
        val areaBean: MyAddressBean.ItemAddressBean = MyAddressBean.ItemAddressBean()

        val list = mRepository.queryPlaceById(placeId)
        if (list.size > 0) {
            areaBean.setAreaId(list[0].id)
            // The name comes from the stored location name, not from the queried row.
            areaBean.setAreaName(LocalPlaceManager.locationPlaceName)
            areaBean.setAreaLevel(list[0].level!!.toInt())
            areaBean.setLon(list[0].lon!!)
            areaBean.setLat(list[0].lat!!)
            //获取最高最低气温
            val weather = execute {
                mRepository.getWeatherShort(areaBean.getLon(), areaBean.getLat())
            }

            // If the short-weather request fails, skycon and both temperatures are left at their
            // defaults, but the bean is still returned.
            when (weather) {
                is Result.Success -> {
                    areaBean.setSkycon(WeatherStatusUtil.getWeatherStatusByNum(weather.data.skyconNum))
                    areaBean.maxTemp = weather.data.maxTemperature.toInt()
                    areaBean.minTemp = weather.data.minTemperature.toInt()
                }

                else -> {}
            }
            return areaBean
        }
        return areaBean
    }

    /**
     * 完成每日任务
     */
    fun completeDayTask(
        dayTask: TaskCenterData.PointDailyTask,
        onSuccess: (Any?) -> Unit = {}
    ) {
        // Cleared before the request starts, whatever the request's outcome turns out to be.
        doTaskFlag = false

        launch({
            mRepository.completeDayTask(dayTask.getTaskId())
        }, { onSuccess(it) })
    }

    /**
     * 双倍得积分
     */
    fun doublePoint(doublePointSecret: String, onSuccess: (Any?) -> Unit) {

        // The secret is passed through unchanged, and the callback receives whatever the success
        // path of launch delivers.
        launch({ mRepository.doublePoint(doublePointSecret) }, { onSuccess(it) })

    }

    /**
     * 跳转到40天预报页
     */
    fun goToFortyActivity(activity: Activity) {
        MobclickAgentUtil.onEvent("home_forty_weather")
        val total = totalWeatherData.value

        // Does nothing until totalWeatherData holds a selected place. This can be the place from
        // the abnormal branch, which may have an unusable id.
        total?.selectPlace?.let {
            val intent = Intent(activity, FortyWeatherActivity::class.java)
            intent.putExtra("city", it.areaName)
            intent.putExtra("code", it.areaId)
            intent.putExtra("lat", it.lat)
            intent.putExtra("lon", it.lon)
            activity.startActivity(intent)
        }
    }

    /**
     * 根据天气 tab页面跳转到天气预报详情页
     */
    fun goToWeatherDetailActivity(activity: Activity) {
        val total = totalWeatherData.value
        // Sends the same four extras, under the same keys, as goToFortyActivity.
        total?.selectPlace?.let {
            val intent = Intent(activity, WeatherDetailActivity::class.java)
            intent.putExtra("city", it.areaName)
            intent.putExtra("code", it.areaId)
            intent.putExtra("lat", it.lat)
            intent.putExtra("lon", it.lon)

            activity.startActivity(intent)
        }
    }

    /**
     * 去添加城市列表页
     */
    fun goToAddCityActivity(activity: Activity, keepCaller: Boolean = false) {
        activity.let {
            val intent = Intent(it, AddCityActivity::class.java)
            // The add-city screen gets a fresh default bean as its position, together with a copy
            // of the saved list wrapped in an ArrayList.
            intent.putExtra("city", "定位")
            intent.putExtra("listBean", ArrayList(LocalPlaceManager.getAddressList()))
            intent.putExtra("positionBean", MyAddressBean.ItemAddressBean())
            it.startActivity(intent)
            // By default the calling activity is finished; passing keepCaller leaves it on the
            // back stack.
            if (!keepCaller) {
                it.finish()
            }
        }
    }

    /**
     * 加载全部城市列表
     */
    fun loadAddressList(
        lon: String = "",
        lat: String = "",
        placeName: String = "",
        placeId: Int = 0
    ) {
        // Runs in viewModelScope, so the load is cancelled when the ViewModel is cleared. The
        // all-users event is recorded before either the normal or the abnormal event.
        viewModelScope.launch {
            UMengEventUtil.addEvent("weather_home_all_user")
            getAddressList(lon, lat, placeName, placeId)
        }
    }

    /**
     * 按与定位点的距离排序，返回最近的地区
     */
    fun orderPlaceByLocation(
        lon: String,
        lat: String,
        list: MutableList<Place>
    ): Place {
        // Throws NumberFormatException if either string is not numeric.
        val longitude: Double = java.lang.Double.valueOf(lon)
        val latitude: Double = java.lang.Double.valueOf(lat)

        //计算距离平方
        for (place in list) {
            val dLon: Double? = place.lon?.toDoubleOrNull()
            val dLat: Double? = place.lat?.toDoubleOrNull()
            if (dLon != null && dLat != null) {
                // Squared difference in degrees, used only to compare places. For example, a
                // location at 120.0, 30.0 and a place at 120.1, 30.2 give 0.01 plus 0.04, which is
                // 0.05. Places whose coordinates fail to parse keep the distance value they
                // already had.
                place.distance = ((dLat - latitude) * (dLat - latitude)
                        + (dLon - longitude) * (dLon - longitude))
            }
        }
        //向心排序
        list.sortBy { it.distance }

        // The list is sorted in place, so the caller's list now runs from nearest to farthest. An
        // empty list would fail here.
        return list[0]
    }

    /**
     * 取当日农历日期
     */
    fun queryDateByDay(): LunarDate {
        val year: String = DateUtil.getCurrentYear()
        val month: String = DateUtil.getCurrentMonth()
        val day: String = DateUtil.getCurrentDay()
        // Today's date is rebuilt from DateUtil's separate year, month and day strings. It is then
        // parsed back into a date before the lunar conversion.
        val strTime = "$year-$month-$day"
        val calendarDate = CalendarDate.fromDate(TimeUtil.dateStringToDate(strTime))
        return LunarDataUtil.lunarToLunarDate(calendarDate)
    }

    /**
     * 设置默认推送区域
     */
    fun setPushPlace(item: MyAddressBean.ItemAddressBean) {
        val areaId: String = item.areaId.toString()
        val areaLevel: String = item.areaLevel.toString()
        val lon: String = item.lon
        val lat: String = item.lat
        var province = ""
        var city = ""
        var county = ""
        var town = ""

        // Exactly one of the four name fields receives the area name, chosen by level 1 to 4. Any
        // other level sends all four as empty strings.
        when (item.areaLevel) {
            1 -> {
                province = item.areaName
            }


            2 -> {
                city = item.areaName
            }
            3 -> {
                county = item.areaName
            }
            4 -> {
                town = item.areaName
            }
        }

        // The server call carries id, level, coordinates and the split names. Its result is passed
        // to onPushPlaceResult together with the item.
        launch({
            mRepository.setPushPlace(areaId, areaLevel, lon, lat, province, city, county, town)

        }, {
            onPushPlaceResult(it, item)
        })
    }

    /**
     * 语音播报
     */
    fun text2audio(text: String) {
        launch({
            mRepository.text2audio(text)
        }, {
            // Only the characters after the first 22 of the response are posted as the audio data.
            val audioBase64String = it.substring(22)
            mWeatherForecastAudioBase64.setValue(audioBase64String)
        })
    }

    /**
     * 跳转会员页面
     */
    fun toVipInfoActivity(activity: Activity) {
        MobclickAgentUtil.onEvent("vip_click")
        activity.startActivity(Intent(activity, VipInfoActivity::class.java))
    }

    fun loadWelfareData() {

        launch({
            mRepository.getWelfareData()
        }, {
            // Only a Success updates welfareData. A failure leaves the previous value in place.
            when (it) {
                is Result.Success -> {
                    welfareData.value = it.data
                }
                else -> {}
            }
        })
    }

}
