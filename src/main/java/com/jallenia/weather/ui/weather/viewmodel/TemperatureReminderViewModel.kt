/*
 * Requests weather for a city and its coordinates through the base launch helper, then hands the
 * returned data to a LiveData that the screen observes.
 */
package com.jallenia.weather.ui.weather.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.ListenerWeatherBean
import com.jallenia.base.data.net.api

class TemperatureReminderViewModel : BaseViewModel<BaseRepository<*>>() {
     val mListenerWeatherBeanLiveData = MutableLiveData<ListenerWeatherBean>()


    fun getData(  id: Int,lon :String, lat :String,flag:Int): Unit {
        launch({
            val params = HashMap<String, String>()
            // The id goes out as its decimal string, so 101 becomes "101".
            params["cityId"] = id.toString()
            params["lon"] = lon
            params["lat"] = lat
            api.getHearWeather(params)
        },{
                 // Setting value directly is allowed only on the main thread, so this block must
                 // run there.
                 mListenerWeatherBeanLiveData.value= it.data
        })

    }

}
