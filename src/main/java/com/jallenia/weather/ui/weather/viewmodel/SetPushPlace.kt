/*
 * Sends a chosen city to the server, with its id and level, its names from province down to
 * street, and its coordinates.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

suspend fun setPushPlace(
    chooseCityId: String,
    chooseCityLevel: String,
    chooseProvinceName: String,
    chooseCityName: String,
    chooseAreaName: String,
    chooseStreetName: String,
    chooseLon: String,
    chooseLat: String
): Result<Any> {
    // Each argument is sent under a key with the same name as the parameter.
    val params = HashMap<String, String>().also {
        it["chooseCityId"] = chooseCityId
        it["chooseCityLevel"] = chooseCityLevel
        it["chooseProvinceName"] = chooseProvinceName
        it["chooseCityName"] = chooseCityName
        it["chooseAreaName"] = chooseAreaName
        it["chooseStreetName"] = chooseStreetName
        it["chooseLon"] = chooseLon
        it["chooseLat"] = chooseLat
    }
    // Wrapped in execute, so the outcome comes back as the Result type that onPushPlaceResult
    // accepts.
    return execute {
        getApi().setChooseCity(params)
    }
}
