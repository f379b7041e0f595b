/*
 * Requests home weather data for a city id and coordinates, then posts it to mDayWeatherLiveData;
 * only a Result.Success updates the LiveData, so other results leave the previous value in place.
 */
package com.jallenia.weather.ui.weather.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

class ReminderDayViewModel : BaseViewModel<BaseRepository<*>>() {

    var mDayWeatherLiveData = MutableLiveData<WeatherHomeBean>()

    fun getData(id: Int, lon: String, lat: String) {
        // The first block returns the Result from execute, and the second block receives it as it.
        launch({
            var params = HashMap<String, String>()
            // The id is sent as text, while lon and lat pass through unchanged.
            params["cityId"] = id.toString()
            params["lon"] = lon
            params["lat"] = lat
            execute {
                getApi().getHomeWeatherInfo(params)
            }
        }, {
            if (it is Result.Success) {
                mDayWeatherLiveData.value = it.data
            }
        })
    }
}
