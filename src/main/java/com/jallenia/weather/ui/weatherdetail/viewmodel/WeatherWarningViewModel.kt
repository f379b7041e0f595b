/*
 * Fetches the weather warnings for a location and publishes them through one LiveData. The request
 * map holds cityId, lon and lat and is sent through execute inside launch.
 */
package com.jallenia.weather.ui.weatherdetail.viewmodel

import androidx.lifecycle.MutableLiveData

import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.WeatherWarningBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute

class WeatherWarningViewModel : BaseViewModel<BaseRepository<out Any>>() {
    val mCurrentWarningData = MutableLiveData<WeatherWarningBean>()

    //获取天气预警数据
    fun getWeatherWarning(cityId: String, lon: String, lat: String) {
        launch({
            val map: HashMap<String, String> = HashMap()
            map["cityId"] = cityId
            map["lon"] = lon
            map["lat"] = lat
            execute { api.getCurrentWeatherWarning(map) }
        }, {
            if (it is Result.Success) {
                // postValue may be called from any thread and delivers the value on the main
                // thread. A result that is not Success leaves the previous warning data unchanged.
                mCurrentWarningData.postValue(it.data)
            }
        })
    }
}
