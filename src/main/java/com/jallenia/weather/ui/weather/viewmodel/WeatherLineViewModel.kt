/*
 * Holds the state of a day-by-day weather detail screen in LiveData fields and fills it from
 * network calls and a local lunar-date store. getDailyWeatherDetail fetches one day's detail only
 * if that day is not already loaded. It writes the result into weatherDailyBean's list, and
 * setSelectDay then marks the day selected, derives its temperature axis bounds and looks up its
 * almanac entry through getCurrentLunar. weatherDailyBean must hold a value before setSelectDay
 * runs, because it is dereferenced with !!. The reward calls update the shared PointInfoHelper and
 * TaskCenterDataHelper state only on success.
 */
package com.jallenia.weather.ui.weather.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.AdBean
import com.jallenia.base.data.bean.FifteenWeatherItemData
import com.jallenia.base.data.bean.FortyDayTrendBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.bean.WeatherDailyBeanV2
import com.jallenia.base.data.bean.WeatherDailyBeanV2.ItemFutureWeatherV2
import com.jallenia.base.data.bean.WeatherDailyBeanV2.ItemWeatherDailyBeanV2
import com.jallenia.base.data.bean.WeatherHomeBean.RealTimeBean
import com.jallenia.base.data.model.LunarDate
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.weather.config.TaskCenterDataHelper
import com.jallenia.weather.event.GetPointSuccessEvent
import com.jallenia.weather.extension.isPrecisionWeather
import com.jallenia.weather.ui.weather.WeatherRepository
import com.jallenia.weather.util.CommonUtil
import org.greenrobot.eventbus.EventBus

class WeatherLineViewModel: BaseViewModel<WeatherRepository>() {
    /**
     * Set only by getLunarById when a row is found, so a failed lookup leaves the previous day's
     * almanac in place.
     */
    val mLunarDate = MutableLiveData<LunarDate>()
    /**
     * getDailyWeatherDetail replaces entries of its list in place without reassigning this
     * LiveData, so observers learn of a change through selectDayData.
     */
    val weatherDailyBean = MutableLiveData<WeatherDailyBeanV2>()
    //40天趋势
    val mFortyData = MutableLiveData<FortyDayTrendBean>()
    //选中的日期
    var selectDayData = MutableLiveData<ItemWeatherDailyBeanV2>()
    var doTaskFlag = false
    var task= TaskCenterData.PointDailyTask()
    var fromEarn=false

    //15天相关
    var rcvList = MutableLiveData<ArrayList<FifteenWeatherItemData>>()
    /**
     * Uses the same positions as rcvList, with AdBean placeholders at positions 1 and 4.
     */
    var rcvData = MutableLiveData<ArrayList<Any>>()

    //实时天气
    var realtimeData = MutableLiveData<RealTimeBean>()

    /**
     * 获取温度最高数值
     */
    private fun getMaxV2(list: MutableList<ItemFutureWeatherV2>): Int {
        // An empty list yields 20 as a fallback. Otherwise the caller's list is sorted in place,
        // descending, so its first element is the maximum. Temperatures are truncated, so "18.6"
        // and "23.2" become 18 and 23, and the result is 23.
        if (list.size == 0) return 20
        if (list.size > 1) {
            // 使用内置方法排序
            list.sortWith(Comparator { o1, o2 ->
                compareValues(
                    o2.temperature.toDouble().toInt(),
                    o1.temperature.toDouble().toInt()
                )
            })
        }
        return list[0].temperature.toDouble().toInt()
    }

    /**
     * 获取温度最低数值
     */
    private fun getMinV2(list: MutableList<ItemFutureWeatherV2>): Int {
        // An empty list yields -20. Otherwise the list is sorted ascending in place. toInt
        // truncates toward zero, so "-3.7" counts as -3.
        if (list.size == 0) return -20
        if (list.size > 1) {
            // 使用内置方法排序
            list.sortWith(Comparator { o1, o2 ->
                compareValues(
                    o1.temperature.toDouble().toInt(),
                    o2.temperature.toDouble().toInt()
                )
            })
        }

        return list[0].temperature.toDouble().toInt()
    }

    /**
     * 完成任务
     */
    fun completeDayTask(
        dayTask: TaskCenterData.PointDailyTask,
        onSuccess: (ReceiveGoldData) -> Unit = {}
    ) {
        // Cleared before the request starts, whatever the outcome.
        doTaskFlag = false
        launch(
            {
                hashMapOf(
                    "dailyType" to dayTask.type.toString()
                ).let {
                    execute {
                        api.receiveDailyTaskPoint(it)
                    }
                }
            },
            { result ->
                if (result is Result.Success) {
                    onSuccess(result.data)
                    // The event is posted after the caller's callback has run.
                    EventBus.getDefault().post(GetPointSuccessEvent())
                    //更新总金币数量
                    PointInfoHelper.apply {
                        // money and point take the server's totals, while todayPoint is increased
                        // by the points just received.
                        pointInfo.money = result.data.money
                        pointInfo.point = result.data.point
                        pointInfo.todayPoint += result.data.receivePoint
                    }

                    // Every task of type 4 gets its completeNumber raised by one. If
                    // taskCenterData or its list is null, nothing changes.
                    TaskCenterDataHelper.taskCenterData?.pointDailyTaskList?.apply {
                        for (index in 0 until size) {
                            if (get(index).type == 4) {
                                get(index).completeNumber = get(index).completeNumber + 1
                            }
                        }
                        TaskCenterDataHelper.taskCenterData?.pointDailyTaskList = this
                    }
                }
            }
        )
    }


    /**
     * 领取双倍
     * @param doublePointSecret 双倍领取的密钥
     */
    fun doublePoint(doublePointSecret: String, onSuccess: (ReceiveGoldData) -> Unit = {}) {
        launch(
            {
                hashMapOf(
                    "doublePointSecret" to doublePointSecret
                ).let {
                    // No callback is made on failure, so the caller hears only of success.
                    execute { api.receiveDoublePoint(it) }
                }
            }, {
                if (it is Result.Success) {
                    onSuccess(it.data)
                }
            })
    }

    /**
     * 通过idx获取黄历信息
     */
    fun getLunarById(id: Int) {
        // When several rows match, only the first is used.
        mRepository.queryDateById(id).apply {
            if (isNotEmpty()) {
                mLunarDate.value = this[0]
            }
        }
    }

    /**
     * 获取日历，根据天数去请求
     */
    fun getCurrentLunar(offset: Int) {
        val currentYearStr = CommonUtil.getCurrentYearStr()
        val currentMonthStr = CommonUtil.getCurrentMonthStr()
        val currentDayStr = CommonUtil.getCurrentDayStr()
        // Today's row supplies a base id, and the row with id equal to that id plus offset minus
        // one is read. With a base id of 500 and an offset of 3, id 502 is read.
        mRepository.queryDateByDay(currentYearStr, currentMonthStr, currentDayStr).apply {
            if (isNotEmpty()) {
                getLunarById(this[0].id + (offset - 1))
            }
        }
    }

    /**
     * 获取详细天气数据
     */
    fun getDailyWeatherDetail(cityId: String, lon: String, lat: String, index: Int) {
        // Days already loaded skip the network and are only selected.
        if (weatherDailyBean.value?.weatherDailyList.isNullOrEmpty()) return
        if (weatherDailyBean.value?.weatherDailyList?.get(index)?.isLoaded == true) {
            setSelectDay(index)
            return
        }

        launch({
            hashMapOf(
                "cityId" to cityId,
                "lon" to lon,
                "lat" to lat,
                "daily" to "${index + 1}"
            ).let {
                execute {
                    api.getDailyDetail(it)
                }
            }
        }, {
            if (it is Result.Success) {
                // The size check covers a list that shrank while the request was in flight. The !!
                // assumes weatherDailyBean still has a value.
                if (weatherDailyBean.value!!.weatherDailyList.size > index) {
                    weatherDailyBean.value!!.weatherDailyList[index] = it.data
                    // The flag goes on the new item, so selecting this index again is served from
                    // the list.
                    weatherDailyBean.value!!.weatherDailyList[index].isLoaded = true
                    setSelectDay(index)
                }
            }
        })

        // This real-time request runs alongside the detail request, so their results may arrive in
        // either order.
        launch({
            hashMapOf(
                "cityId" to cityId,
                "lon" to lon,
                "lat" to lat,
            ).let {
                execute {
                    api.getHomeWeatherInfo(it)
                }
            }
        }, {
            if (it is Result.Success) {
                realtimeData.value = it.data.realtimeData
            }
        })
    }

    /**
     * 初始化RCV视图
     */
    fun initRcvView() {
        // Precision mode gets five sections. Otherwise a sixth section of type 4 is added.
        rcvList.value = if (isPrecisionWeather()) arrayListOf(
            FifteenWeatherItemData(0),
            FifteenWeatherItemData(1),
            FifteenWeatherItemData(2),
            FifteenWeatherItemData(3),
            FifteenWeatherItemData(1)
        ) else arrayListOf(
            FifteenWeatherItemData(0),
            FifteenWeatherItemData(1),
            FifteenWeatherItemData(2),
            FifteenWeatherItemData(3),
            FifteenWeatherItemData(1),
            FifteenWeatherItemData(4)
        )
        rcvData.value = if (isPrecisionWeather()) arrayListOf(
            FifteenWeatherItemData(0),
            AdBean(),
            FifteenWeatherItemData(2),
            FifteenWeatherItemData(3),
            AdBean()
        ) else arrayListOf<Any>(
            FifteenWeatherItemData(0),
            AdBean(),
            FifteenWeatherItemData(2),
            FifteenWeatherItemData(3),
            AdBean(),
            FifteenWeatherItemData(4)
        )
    }

    /**
     * 设置当前天数
     */
    fun setSelectDay(index: Int) {
        // Throws if weatherDailyBean has no value yet.
        val data = weatherDailyBean.value!!.weatherDailyList
        /**
         * 更新最高最低温度的上下轴
         */
        val day = data[index]
        // Entries are marked by equality with the chosen day, so any entry equal to it is
        // selected.
        data.forEach {
            it.select = (day == it)
        }
        // A copy is taken because getMaxV2 and getMinV2 sort their argument, and this keeps the
        // order of day.futureWeatherList. With temperatures from 15 to 27, maxTop becomes 29 and
        // minTop 13. An empty list leaves both unchanged.
        val futureList = arrayListOf<ItemFutureWeatherV2>()
        if (day.futureWeatherList.size > 0) {
            futureList.addAll(day.futureWeatherList)
            day.maxTop = getMaxV2(futureList) + 2
            day.minTop = getMinV2(futureList) - 2
        }
        selectDayData.value = day
        // The index serves as the offset, so index 0 resolves to today's id minus one and index 1
        // to today's id.
        getCurrentLunar(index)
    }
}
