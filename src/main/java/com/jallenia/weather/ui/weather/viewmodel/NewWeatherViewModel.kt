/*
 * Drives the home weather screen. initData first shows the HomeWeatherTotalData cached for an area
 * in shared preferences. It then re-resolves the place by id and rebuilds that data when there is
 * no cache, when the cache is older than the refresh gap, or when autoRefresh is set. The rebuild
 * fetches home weather, forty-day trend, dressing life index and current detail in parallel,
 * merges them, caches the result under the area id, posts it to totalWeatherData and writes the
 * place back into the saved address list. The two navigation methods read selectPlace from the
 * last posted totalWeatherData, so they do nothing until some data has been posted.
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
import com.jallenia.base.data.bean.LifeIndexDetailBean
import com.jallenia.base.data.bean.ListenerWeatherBean
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.bean.SunnyBean
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.bean.WeatherCurrentDetailBean
import com.jallenia.base.data.bean.WeatherDailyBeanV2
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.model.LunarDate
import com.jallenia.base.data.model.Place
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.util.CacheUtil
import com.jallenia.weather.extension.isMelancholicWeather
import com.jallenia.weather.extension.isSafe
import com.jallenia.weather.extension.isWeatherforecastking
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.weather.WeatherRepository
import com.jallenia.weather.ui.weatherdetail.activity.FortyWeatherActivity
import com.jallenia.weather.ui.weatherdetail.activity.WeatherDetailActivity
import com.jallenia.weather.util.DateUtil
import com.jallenia.weather.util.LunarDataUtil
import com.jallenia.weather.util.MobclickAgentUtil
import com.jallenia.weather.util.TimeUtil
import com.jallenia.weather.util.UMengEventUtil
import com.jallenia.weather.util.WeatherStatusUtil
import com.google.gson.Gson

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import unnamed.CalendarDate

/**
 * 首页天气模块
 */
class NewWeatherViewModel : BaseViewModel<WeatherRepository>() {

    /**
     * Receives the text2audio response with its first 22 characters removed.
     */
    val mWeatherForecastAudioBase64:MutableLiveData<String> = MutableLiveData()//文字转语音返回
    /**
     * Starts as false; no method in this class changes it.
     */
    var mWeatherForecastPlayStatus:MutableLiveData<Boolean> = MutableLiveData(false)
    var mWeatherAudioText = ""

    //首页天气
    val totalWeatherData = MutableLiveData<HomeWeatherTotalData>()

    /**
     * Only getHomeWeatherInfo posts here; the initData refresh path posts to totalWeatherData
     * instead.
     */
    val mHomeWeatherLiveData = MutableLiveData<WeatherHomeBean>();

    /**
     * Cleared by completeDayTask before its request is launched and never set back to true here,
     * whatever the outcome.
     */
    var doTaskFlag = true;

    //每日任务
    var task = TaskCenterData.PointDailyTask()

    //是否是从任务进入的页面-任务中心 || 首页
    var fromEarn = false

    //听天气
    val mListenerWeatherBeanLiveData = MutableLiveData<ListenerWeatherBean>()

    //逐日天气详情
    var weatherDailyBeanLiveData= MutableLiveData<WeatherDailyBeanV2.ItemWeatherDailyBeanV2>()

    /**
     * 刷新首页天气
     */
    fun initData(address: MyAddressBean.ItemAddressBean, autoRefresh: Boolean = false) {
        // The area id string is the cache key; the same key is written after every rebuild in
        // getHomeWeatherInfoAndFortyDayTrend.
        val cache = CacheUtil.getSharedPreferences(address.areaId.toString())
        if (!TextUtils.isEmpty(cache)) {
            val data = Gson().fromJson(cache, HomeWeatherTotalData::class.java)
            if (null != data){
                totalWeatherData.value = data
            }
            //获取缓存是否需要重新刷新
            val storedGap = CacheUtil.getSharedPreferencesLong("x_refresh_gap")
            // The stored gap is in milliseconds and 0 means it was never set, so the default is 4
            // h = 14,400,000 ms; with that default, data refreshed at 10:00 counts as stale after
            // 14:00.
            val refreshGap = if (storedGap == 0L)  4 * 60 * 60 * 1000L else  storedGap
            if (autoRefresh || data.refreshTime + (refreshGap)  < System.currentTimeMillis() ){
                // The cached value stays on screen until the rebuilt data replaces it.
                launch({
                    getPlaceById(address.areaId, address.areaName);
                }, { itemBean ->
                    getHomeWeatherInfoAndFortyDayTrend(itemBean);
                    updateAddressWeather(itemBean);
                })
            }
        } else {
            // With no cache, totalWeatherData stays empty until this rebuild finishes.
            launch({
                getPlaceById(address.areaId, address.areaName);
            }, { itemBean ->
                getHomeWeatherInfoAndFortyDayTrend(itemBean);
                updateAddressWeather(itemBean);
            })
        }
    }

    private suspend fun getHomeWeatherInfoAndFortyDayTrend(bean: MyAddressBean.ItemAddressBean) {
        UMengEventUtil.addEvent("weather_home_normal_user");
        val map = HashMap<String, String>();
        map["cityId"] = bean.areaId.toString();
        map["lon"] = bean.lon;
        map["lat"] = bean.lat;

        val lifeIndexMap = HashMap<String, String>();
        lifeIndexMap["cityId"] = bean.areaId.toString();
        lifeIndexMap["lon"] = bean.lon;
        lifeIndexMap["lat"] = bean.lat;
        lifeIndexMap["lifeIndexType"] = "dressing";

        // All four requests run concurrently on IO, so the total wait is about that of the slowest
        // one rather than their sum.
        val childHomeDeferred = viewModelScope.async(Dispatchers.IO) {
            homeWeatherInfoJob(map);
        }
        val childFortyDayDeferred = viewModelScope.async(Dispatchers.IO) {
            fortyDayTrendJob(map);
        }

        val childLifeIndexDeferred = viewModelScope.async(Dispatchers.IO) {
            lifeIndexDetailJob(lifeIndexMap);
        }

        // Reuses lifeIndexMap, so this request also carries lifeIndexType alongside cityId, lon
        // and lat.
        val childAirDeferred = viewModelScope.async(Dispatchers.IO) {
            fetchCurrentWeatherDetail(lifeIndexMap);
        }

        childHomeDeferred.start();
        childFortyDayDeferred.start();
        childLifeIndexDeferred.start();
        childAirDeferred.start();

        val homeResult = childHomeDeferred.await();
        val fortyDayTrendResult = childFortyDayDeferred.await();
        val lifeIndexResult = childLifeIndexDeferred.await();
        val airIndexResult = childAirDeferred.await();

        val homeWeatherTotalData = HomeWeatherTotalData();
        homeWeatherTotalData.selectPlace = bean

        // Each failed part is replaced with an empty bean, so the screen always gets a complete
        // object. The merged result is still cached with a fresh refreshTime, so a failed part is
        // not refetched until the gap elapses or a refresh is forced.
        if (homeResult is Result.Success) {
            val data = homeResult.data
            // getMax and getMin sort in place, so they work on this copy and leave
            // data.weatherDailyList in its original order; the list needs at least one entry
            // because index 0 is read.
            val itemDailyBeans: MutableList<WeatherHomeBean.ItemDailyBean> = ArrayList()
            itemDailyBeans.addAll(data.weatherDailyList)
            var maxTemper: Int = getMax(itemDailyBeans)
            var minTemper: Int = getMin(itemDailyBeans)
            // Widens the range by 2 degrees on each side: daily highs 30, 28, 33 and lows 20, 18,
            // 22 give maxTemper 35 and minTemper 16, and both top and bottom bounds get these same
            // values.
            maxTemper += 2
            minTemper -= 2
            data.maxTop = maxTemper
            data.minTop = minTemper
            data.maxBottom = maxTemper
            data.minBottom = minTemper
            homeWeatherTotalData.weatherHomeBean = data;
        } else {
            homeWeatherTotalData.weatherHomeBean = WeatherHomeBean();
        }

        if (fortyDayTrendResult is Result.Success) {
            homeWeatherTotalData.fortyDayTrendBean = fortyDayTrendResult.data;
        } else {
            homeWeatherTotalData.fortyDayTrendBean = FortyDayTrendBean();
        }

        if (lifeIndexResult is Result.Success) {
            val lifeIndexDetailBean = lifeIndexResult.data
            // A Success carrying null data leaves lifeIndexDetail at the HomeWeatherTotalData
            // default rather than an empty bean.
            if (null != lifeIndexDetailBean)
                homeWeatherTotalData.lifeIndexDetail = lifeIndexDetailBean;
        } else {
            homeWeatherTotalData.lifeIndexDetail = LifeIndexDetailBean();
        }

        if (airIndexResult is Result.Success) {
            homeWeatherTotalData.airQuality = airIndexResult.data;
        } else {
            homeWeatherTotalData.airQuality = WeatherCurrentDetailBean();
        }

        // Sun data is fetched only when one of these three checks passes, and only after the four
        // parallel requests finish, which adds its latency to the rebuild; otherwise sunnyBean
        // keeps its default.
        if (isSafe() || isMelancholicWeather() || isWeatherforecastking()) {
            val sunnyMap = HashMap<String, String>();
            sunnyMap["areaId"] = bean.areaId.toString();

            val childSunnyDeferred = viewModelScope.async(Dispatchers.IO) {
                todaySunJob(sunnyMap);
            }

            childSunnyDeferred.start();
            val sunnyResult = childSunnyDeferred.await();

            if (sunnyResult is Result.Success) {
                homeWeatherTotalData.sunnyBean = sunnyResult.data
            } else {
                homeWeatherTotalData.sunnyBean = SunnyBean();
            }
        }
        //黄历
         homeWeatherTotalData.lunarDate = queryDateByDay()

        // This timestamp is what initData compares against the refresh gap on the next call.
        homeWeatherTotalData.refreshTime = System.currentTimeMillis();
        //缓存
        CacheUtil.updateSharedPreferences(bean.areaId.toString(), Gson().toJson(homeWeatherTotalData))
        totalWeatherData.value = homeWeatherTotalData;
    }

    /**
     * 从高到底获取最高温
     */
    private fun getMax(itemDailyBeans: MutableList<WeatherHomeBean.ItemDailyBean>):Int{
        // Sorts in place by daily high, descending, so the first element holds the highest
        // maximum.
        itemDailyBeans.sortByDescending { it.maxTemperature }
        return itemDailyBeans[0].maxTemperature
    }

    /**
     * 从低到高获取最低温
     */
    private fun getMin(itemDailyBeans: MutableList<WeatherHomeBean.ItemDailyBean>):Int{
        // Sorts in place by daily low, ascending, so the first element holds the lowest minimum.
        itemDailyBeans.sortBy { it.minTemperature }
        return itemDailyBeans[0].minTemperature
    }

    /**
     * 获取逐日天气详情
     */
    fun getDailyWeatherDetail(cityId:String,lon:String,lat:String,index:Int){

        // Only a success is posted; on failure weatherDailyBeanLiveData keeps its previous value.
        launch({ GetDailyWeatherDetailExecution(cityId,lon,lat,index)() },{ result ->
            if (result is Result.Success){
                weatherDailyBeanLiveData.value=result.data
            }
        })

    }

    /**
     * 根据id获取地址及其天气
     */
    suspend fun getPlaceById(
        areaId: Int,
        areaName: String?
    ): MyAddressBean.ItemAddressBean {
        // If no place matches, this bean is returned with its defaults; the areaId argument is not
        // copied into it.
        val bean = MyAddressBean.ItemAddressBean();
        val listResult = mRepository.queryPlaceById(areaId)
        if (listResult.size > 0) {
            val place: Place = listResult.get(0);
            bean.areaId = place.id
            // The caller's name wins when it is non-empty; a null or empty areaName falls back to
            // the stored place name.
            bean.areaName = if (areaName.isNullOrEmpty()) place.name else areaName;
            // Throws if the place has no level, lon or lat.
            bean.areaLevel = place.level!!.toInt();
            bean.lon = place.lon!!;
            bean.lat = place.lat!!;
            // If the weather lookup fails, skycon and temperatures keep their defaults, but the
            // bean with its place fields is still returned.
            val result = execute { placeWeather(bean) }
            if (result is Result.Success) {
                bean.skycon = WeatherStatusUtil.getWeatherStatusByNum(result.data.skyconNum);
                bean.maxTemp = result.data.maxTemperature.toInt();
                bean.minTemp = result.data.minTemperature.toInt();
            }
        }
        return bean;
    }

    /**
     * 首页天气
     */
    fun getHomeWeatherInfo(areaId: Int, lon: String, lat: String) {
        launch({ homeWeatherInfoRequest(hashMapOf("cityId" to areaId.toString(), "lon" to lon, "lat" to lat)) }, { response ->
            mHomeWeatherLiveData.value = response.data
        })
    }

    /**
     * 听天气
     */
    fun getHearWeather(areaId: Int, lon: String, lat: String){
        launch({ GetHearWeatherRequest(areaId, lon, lat)() }, { response ->
            mListenerWeatherBeanLiveData.value = response.data
        })
    }

    /**
     * 用最新数据替换地址列表中的对应地址
     */
    private fun updateAddressWeather(addressBean: MyAddressBean.ItemAddressBean) {
        // Replaces only the first entry with the same areaId and saves the whole list as JSON;
        // nothing is written if the area is not in the list.
        val addressList: MutableList<MyAddressBean.ItemAddressBean> = LocalPlaceManager.getAddressList()
        for (i in addressList.indices) {
            if (addressList[i].areaId == addressBean.areaId) {
                addressList[i] = addressBean
                LocalPlaceManager.setAddressList(Gson().toJson(addressList))
                break
            }
        }
    }

    /**
     * 完成每日任务
     */
    fun completeDayTask(dayTask: TaskCenterData.PointDailyTask, onSuccess: (Any?) -> Unit = {}) {
        doTaskFlag = false
        launch({ completeDayTaskRequest(dayTask) }, { onSuccess(it) })
    }

    /**
     * 打开天气详情
     */
    fun goToWeatherDetailActivity(activity: Activity) {
        // This is null before the first load, and then no activity is started.
        val itemBean: MyAddressBean.ItemAddressBean? =
            totalWeatherData.value?.selectPlace
        itemBean?.apply {
            val intent = Intent(activity, WeatherDetailActivity::class.java)
                .apply {
                    putExtra("city", areaName)
                    putExtra("code", areaId)
                    putExtra("lat", lat)
                    putExtra("lon", lon)
                }
            activity.startActivity(intent)
        }

    }


    /**
     * 打开四十天天气详情
     */
    fun goToFortyActivity(activity: Activity) {
        // The event is logged even when no place is available and no activity opens.
        MobclickAgentUtil.onEvent("home_forty_weather")
        val itemBean: MyAddressBean.ItemAddressBean? =
            totalWeatherData.value?.selectPlace
        itemBean?.apply {
            val intent = Intent(activity, FortyWeatherActivity::class.java)
                .apply {
                    putExtra("city", areaName)
                    putExtra("code", areaId)
                    putExtra("lat", lat)
                    putExtra("lon", lon)
                }
            activity.startActivity(intent)
        }
    }

    //获取当日农历
    fun queryDateByDay(): LunarDate {
        // Builds a date string from the current year, month and day, parses it with TimeUtil, and
        // converts the resulting calendar date to a lunar date on the device with no network call.
        val year = DateUtil.getCurrentYear()
        val month = DateUtil.getCurrentMonth()
        val day = DateUtil.getCurrentDay()
        val calendarDate = CalendarDate.fromDate(
            TimeUtil.dateStringToDate("$year-$month-$day")
        )
        return LunarDataUtil.lunarToLunarDate(calendarDate)
    }
    /**
     * 天气播报文字转语音
     */
    fun text2audio(text:String){
        launch({ requestText2audio(text) },{
            // A response shorter than 22 characters makes substring throw.
            mWeatherForecastAudioBase64.value =it.substring(22)
        })
    }

    /**
     * 领取加倍积分
     */
    fun doublePoint(doublePointSecret:String,onSuccess: (Any?) -> Unit){
        // The raw result goes straight to the callback; nothing is stored in this view model.
        launch({ doublePointRequest(doublePointSecret) },{ onSuccess(it) })
    }
}
