/*
 * Requests one day's detailed weather for a city and its coordinates, and publishes the successful
 * result through m24hWeatherLiveData for observers.
 */
package com.jallenia.weather.ui.weather.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.WeatherDailyBeanV2
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute

class ReminderHViewModel : BaseViewModel<BaseRepository<*>>() {

    /**
     * 日期天气详情
     */
    var m24hWeatherLiveData: MutableLiveData<WeatherDailyBeanV2.ItemWeatherDailyBeanV2> = MutableLiveData()
    fun getData(id: Int, lon: String, lat: String, index: Int) {
        // The index is zero-based, but the request sends index + 1 as the daily value, so index 0
        // asks for daily 1 and index 2 for daily 3.
        launch(
            block = {
                val params = HashMap<String, String>()
                params["cityId"] = id.toString()
                params["lon"] = lon
                params["lat"] = lat
                params["daily"] = (index + 1).toString()
                execute { api.getDailyDetail(params) }
            },
            onSuccess = {
                when (it) {
                    is Result.Success -> {
                        val data = it.data
                        // Only a Result.Success updates the LiveData. Any other result is ignored,
                        // so observers keep the last posted value.
                        m24hWeatherLiveData.value = data
                    }

                    else -> {}
                }
            }
        )
    }
}
