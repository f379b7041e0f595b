/*
 * Builds the double sign-in request from the given secret and wraps it in execute, so callers get
 * a Result.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute

/**
 * 双倍签到领取金币
 */
internal suspend fun TaskCenterViewModel.receiveDoubleSignPoint(doublePointSecret: String): Result<ReceiveGoldData>{
    val params = HashMap<String, String>()
    params["doublePointSecret"] = doublePointSecret
    return execute {
        receiveDoubleSignPointRequest(params)
    }
}
