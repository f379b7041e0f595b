/*
 * Fetches the current weather detail and the minute-level rain intensity for a location, and
 * publishes each into its own LiveData for observers. Each fetch puts cityId, lon and lat into a
 * fresh map and runs the api call through execute inside the first launch lambda. The second
 * lambda receives the Result. The two fetches share no state and can be called in any order.
 */
package com.jallenia.weather.ui.weatherdetail.viewmodel

import androidx.lifecycle.MutableLiveData

import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.MinuteRainBean
import com.jallenia.base.data.bean.WeatherCurrentDetailBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute

class WeatherDetailViewModel : BaseViewModel<BaseRepository<out Any>>() {

    val mCurrentWeatherData = MutableLiveData<WeatherCurrentDetailBean>()
    val mMinuteRainData = MutableLiveData<MinuteRainBean>()
    //获取今日天气
    fun getTodayWeather(cityId: String, lon: String, lat: String) {
        launch({
            val map: HashMap<String, String> = HashMap()
            map["cityId"] = cityId
            map["lon"] = lon
            map["lat"] = lat
            execute {
                api.getCurrentWeatherDetail(
                    map
                )
            }
        }, {
            // Results that are not Success are dropped, so the LiveData keeps its previous value.
            // Assigning value directly must happen on the main thread.
            if (it is Result.Success) {
                mCurrentWeatherData.value = it.data
            }
        })
    }

    /**
     * 分钟级降雨强度
     */
    fun minuteRain(cityId: String, lon: String, lat: String) {
        launch({
            val map: HashMap<String, String> = HashMap()
            map["cityId"] = cityId
            map["lon"] = lon
            map["lat"] = lat
            execute { api.minuteRain(map) }
        }, {
            if (it is Result.Success) {
                mMinuteRainData.value = it.data
            }
        }
        )
    }

}
