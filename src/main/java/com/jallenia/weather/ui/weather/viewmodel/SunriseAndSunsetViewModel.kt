/*
 * Fetches today's sun data for an area through the base view model's launch helper and passes each
 * successful result to observers through a hot shared flow.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.SunnyBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.weather.ui.weather.WeatherRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class  SunriseAndSunsetViewModel : BaseViewModel<WeatherRepository>() {
    /**
     * No replay buffer is set, so a result emitted while nothing collects is lost; collectors must
     * subscribe before the request.
     */
    private val _ssDataFlow = MutableSharedFlow<SunnyBean>()
    val ssDataFlow: SharedFlow<SunnyBean> = _ssDataFlow.asSharedFlow()
    fun getTodaySunData(areaId: String) {
        launch({
            val map = HashMap<String, String>()
            map["areaId"] = areaId
            execute {
                api.getTodaySunData(map)
            }
        }, {
            // Results of any other type emit nothing.
            if (it is Result.Success) {
                _ssDataFlow.emit(it.data)
            }
        })
    }
}
