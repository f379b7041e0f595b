/*
 * Loads air-quality and weather data for one city, given its id and coordinates, and publishes
 * each result through its own LiveData for the screen to observe. Each public method builds the
 * same three-key parameter map, runs one API call through launch and execute, and acts only on a
 * Result.Success. Any other result is dropped, so the LiveData keeps its earlier value. The hourly
 * path also works out chart bounds from the hourly temperatures before publishing.
 */
package com.jallenia.weather.ui.weatherdetail.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.AirQualityHourBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.WeatherCurrentDetailBean
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.weather.util.TimeUtil

class AirQualityViewModel : BaseViewModel<BaseRepository<*>>(){
    var doTaskFlag = false
    val mCurrentWeatherData = MutableLiveData<WeatherCurrentDetailBean>()
    val mAirQualityHourData = MutableLiveData<AirQualityHourBean>()
    val mFuture15DaysData = MutableLiveData<List<AirQualityHourBean.ListBean?>>()
    val mGetGoldData = MutableLiveData<ReceiveGoldData>()


    private fun getAirHourMax(list: MutableList<AirQualityHourBean.ListBean>): Int {
        if (list.size == 0) {
            return 20
        }
        list.sortByDescending { it.temperature.toDouble().toInt() }
        return list[0].temperature.toDouble().toInt()
    }


    /**
     * Sorts the same kind of list in ascending order and returns the lowest temperature cut to an
     * int. An empty list gives -20.
     */
    private fun getAirHourMin(list: MutableList<AirQualityHourBean.ListBean>): Int {
        if (list.size == 0) {
            return -20
        }
        list.sortBy { it.temperature.toDouble().toInt() }
        return list[0].temperature.toDouble().toInt()
    }

    /** 获取空气质量*/
    fun getAirQualityHour(cityId: String, lon: String, lat: String){
        // The first block builds the parameters and runs the request. The second block receives
        // its Result.
        launch({
            val params: HashMap<String, String> = HashMap()
            params["cityId"] = cityId
            params["lon"] = lon
            params["lat"] = lat
            execute { api.getAirQualityHour(params) }
        }, { result ->
            if (result is Result.Success) {
                // Both helpers sort the list in place, so they are given this copy. The published
                // result.data.list keeps the server's order.
                val list: MutableList<AirQualityHourBean.ListBean> = ArrayList()
                list.addAll(result.data.list)
                val maxT = getAirHourMax(list)
                val minT = getAirHourMin(list)
                // 上下2度
                val maxTop = maxT + 2
                // With temperatures 18.9 and 25.3, maxT is 25 and minT is 18, so maxTop is 27 and
                // minTop is 16. An empty list gives 22 and -22.
                val minTop = minT - 2
                val airQualityHourBean = result.data
                // 上下2度
                airQualityHourBean.maxTop =  maxTop
                airQualityHourBean.minTop = minTop
                // The bottom bounds take the same values as the top bounds.
                airQualityHourBean.maxBottom = maxTop

                airQualityHourBean.minBottom = minTop
                mAirQualityHourData.value = airQualityHourBean
            }
        })
    }

    /** 获取逐日空气质量 */
    fun getFuture15Days(cityId: String, lon: String, lat: String){
        launch({
            val params: HashMap<String, String> = HashMap()
            params["cityId"] = cityId
            params["lon"] = lon
            params["lat"] = lat
            execute { api.getHomeWeatherInfo(params) }
        }, { result ->
            if (result is Result.Success) {
                val list: MutableList<AirQualityHourBean.ListBean?> = ArrayList()
                val dailyListBeans = result.data.weatherDailyList
                val dailyAqiList = dailyListBeans.mapIndexed { index, bean ->
                    AirQualityHourBean.ListBean().also {
                        // The date offset is the index minus one, so the first daily entry uses -1
                        // and the second uses 0. A null date becomes an empty string. Only aqi and
                        // aqiEnum are copied from each daily entry.
                        it.datetime = (TimeUtil.getDelayDay(index - 1) ?: "")
                        it.aqi=bean.aqi
                        it.aqiEnum=bean.aqiEnum
                    }
                }
                list.addAll(dailyAqiList)
                mFuture15DaysData.value = list
            }
        })
    }

    fun getRealTimeInfo(cityId: String, lon: String, lat: String) {
        launch({
            val params: HashMap<String, String> = HashMap()
            params["cityId"] = cityId
            params["lon"] = lon
            params["lat"] = lat
            execute { api.getCurrentWeatherDetail(params) }
        }, { result ->
            if (result is Result.Success) {
                // The current-weather detail is published without any change.
                mCurrentWeatherData.value = result.data
            }
        })
    }
}
