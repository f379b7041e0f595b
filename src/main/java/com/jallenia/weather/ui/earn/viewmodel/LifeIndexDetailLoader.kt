/*
 * Builds the life-index detail query from the city id, coordinates and index type, then runs the
 * request through execute so callers receive a Result.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.bean.LifeIndexDetailBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute

internal suspend fun loadLifeIndexDetail(
    cityId: String,
    lon: String,
    lat: String,
    lifeIndexType: String,
): Result<LifeIndexDetailBean> {
    val params =
        hashMapOf(
            "cityId" to cityId,
            "lon" to lon,
            "lat" to lat,
            "lifeIndexType" to lifeIndexType,
        )
    return execute { lifeIndexDetailRequest(params) }
}
