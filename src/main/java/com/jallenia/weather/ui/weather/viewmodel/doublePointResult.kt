/*
 * Puts the given secret in a one-entry map and passes it to receiveDoublePointRequest inside
 * execute, so callers get a Result.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute

import java.util.HashMap

/**
 * 领取双倍积分并返回结果。
 */
suspend fun doublePointResult(doublePointSecret: String): Result<ReceiveGoldData> {
    val map = HashMap<String, String>()
    map["doublePointSecret"] = doublePointSecret
    return execute { receiveDoublePointRequest(map) }
}
