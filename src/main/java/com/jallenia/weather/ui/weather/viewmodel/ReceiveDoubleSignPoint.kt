/*
 * Sends the double sign-in secret as the doublePointSecret parameter and returns the reward as a
 * Result through execute.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.api

internal suspend fun receiveDoubleSignPoint(doublePointSecret: String): com.jallenia.base.data.net.Result<ReceiveGoldData> {
    val paramsMap = HashMap<String, String?>()
    paramsMap["doublePointSecret"] = doublePointSecret

    return com.jallenia.base.data.net.execute { api.receiveDoubleSignPoint(paramsMap) }
}
