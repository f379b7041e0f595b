/*
 * Extension on WeatherViewModel that passes coordinates, name and id unchanged to
 * getLocalPlaceByLocation and returns its address item.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.MyAddressBean

suspend fun WeatherViewModel.locationPlace(
    lon: String,
    lat: String,
    placeName: String,
    placeId: Int
): MyAddressBean.ItemAddressBean {
    return getLocalPlaceByLocation(lon, lat, placeName, placeId)
}
