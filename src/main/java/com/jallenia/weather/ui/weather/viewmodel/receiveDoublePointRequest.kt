/*
 * Sends the caller's map to the double-point API unchanged; doublePointResult fills it with
 * doublePointSecret and wraps the raw response.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi

import java.util.HashMap

/**
 * 领取双倍（远程 API）。
 */
suspend fun receiveDoublePointRequest(params: HashMap<String, String>): BaseResponse<ReceiveGoldData> {
    return getApi().receiveDoublePoint(params)
}
