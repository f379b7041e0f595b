/*
 * Sends the bind-WeChat reward request through the shared API with an empty parameter map and
 * returns the raw response.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi

/**
 * 绑定微信领取金币
 */
internal suspend fun receiveBindWechatPointRequest(): BaseResponse<ReceiveGoldData> {
    val params = HashMap<String, String>()
    return getApi().receiveBindWechatPoint(params)
}
