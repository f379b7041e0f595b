/*
 * Fetches listen-weather data, home weather info and spoken-forecast audio through getApi, each
 * request run inside launch, and publishes results on LiveData fields for observers. Each request
 * method builds a string map of query parameters; launch's second lambda receives the response and
 * sets the matching LiveData value.
 */
package com.jallenia.weather.ui.weather.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.ListenerWeatherBean
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.getApi

/**
 * 收听天气vm
 */
class ListenWeatherViewModel : BaseViewModel<BaseRepository<*>>() {

    /**
     * 获取天气预报播报base64字符串
     */
    val mWeatherForecastAudioBase64 = MutableLiveData<String>()

    /**
     * 收听天气数据
     */
    val mListenerWeatherBeanLiveData = MutableLiveData<ListenerWeatherBean>()

    /**
     * 首页天气信息类
     */
    val mHomeWeatherLiveData = MutableLiveData<WeatherHomeBean>()

    /**
     * 获取收听天气数据
     */
    fun getHearWeather(cityId:Int, lon:String, lat:String){
        launch({
            // The map holds only strings, so the integer city id is converted with toString.
            val map = hashMapOf<String, String>(
                "cityId" to cityId.toString(),
                "lon" to lon,
                "lat" to lat
            )
            getApi().getHearWeather(map)
        },{
            // The result lambda reads the response's data field.
            mListenerWeatherBeanLiveData.value = it.data
        })
    }

    /**
     * 用于天气预测的播放状态管理
     * 默认值为 false，表示当前未播放
     */
    var mWeatherForecastPlayStatus: MutableLiveData<Boolean> = MutableLiveData(false)

    var mWeatherAudioText = ""

    /**
     * 获取天气信息
     */
    fun getHomeWeatherInfo(cityId:Int, lon:String, lat:String){
        launch({
            val map = hashMapOf<String, String>(
                "cityId" to cityId.toString(),
                "lon" to lon,
                "lat" to lat
            )
            getApi().getHomeWeatherInfo(map)
        },{
            mHomeWeatherLiveData.value = it.data
        })
    }

    /**
     * 接口请求，获取用于天气预报的播放base64字符串
     */
    fun text2audio(text:String){
        // Unlike the other two requests, the result here is used directly as a String, with no
        // data field.
        launch({
            val map = hashMapOf<String, String>("text" to text)
            // The text to be spoken is sent as the only map entry.
            getApi().text2audio(map)
        },{
            // 去掉返回内容前22个字符的前缀
            mWeatherForecastAudioBase64.value = it.substring(22)
        })
    }
}
