/*
 * Fetches current weather detail for a city and coordinates through the shared network call, and
 * pushes each successful result into a hot flow for collectors to observe.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.WeatherCurrentDetailBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.weather.ui.weather.WeatherRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class WindViewModel : BaseViewModel<WeatherRepository>() {

    /**
     * Built with default settings, so there is no replay: emit suspends until collectors take the
     * value, and a collector that subscribes later misses earlier results.
     */
    private val _dataFlow = MutableSharedFlow<WeatherCurrentDetailBean>()
    val dataFlow: SharedFlow<WeatherCurrentDetailBean> = _dataFlow.asSharedFlow()


    fun getRealTimeInfo(cityId: Int, lon: String, lat: String) {
        launch(
            block = {
                val map = HashMap<String, String>()
                map["cityId"] = cityId.toString()
                map["lon"] = lon
                map["lat"] = lat
                execute {
                    api.getCurrentWeatherDetail(
                        map
                    )
                }
            },
            onSuccess = {
                if(it is Result.Success){
                    // Only a Result.Success reaches the flow; any other result emits nothing.
                    _dataFlow.emit(it.data)
                }
            }
        )
    }
}
