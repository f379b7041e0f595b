/*
 * Sends the double sign-in reward request with the caller's parameters through the shared API and
 * returns the raw response.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi

/**
 * 双倍签到领取金币
 */
internal suspend fun receiveDoubleSignPointRequest(params: HashMap<String, String>): BaseResponse<ReceiveGoldData> {
    return getApi().receiveDoubleSignPoint(params)
}
