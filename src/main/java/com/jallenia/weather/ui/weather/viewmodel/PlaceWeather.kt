/*
 * Requests short weather data for one address, sending its area id and its coordinates.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.bean.WeatherShortBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi

suspend fun placeWeather(myAddressBean: MyAddressBean.ItemAddressBean): BaseResponse<WeatherShortBean>{
    val params = HashMap<String, String>().also {
        it["cityId"] = myAddressBean.areaId.toString()
        it["lon"] = myAddressBean.lon
        it["lat"] = myAddressBean.lat

    }
    // This call is not wrapped in execute, so the raw BaseResponse is returned rather than a
    // Result.
    return getApi().todaySkycon(params)
}
