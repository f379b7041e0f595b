/*
 * Sends a sign-in request with an empty parameter map; doSignResult wraps this raw response in
 * execute to yield a Result.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi

import java.util.HashMap

/**
 * 执行签到（远程 API）。
 */
suspend fun doSignRequest(): BaseResponse<ReceiveGoldData> {
    val params = HashMap<String, String>()
    return getApi().doSign(params)
}
