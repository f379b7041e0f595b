/*
 * Wraps the bind-WeChat reward request in execute, so callers get a Result instead of the raw
 * response.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute

/**
 * 绑定微信领取金币
 */
internal suspend fun TaskCenterViewModel.receiveBindWechatPoint(): Result<ReceiveGoldData>{
    return execute {
        receiveBindWechatPointRequest()
    }
}
