/*
 * On a successful sign-in Result, calls onSuccess and then saves the double-point secret and
 * current time; failures do nothing.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.util.MMKVUtil

/**
 * 签到成功后回调，并保存双倍积分凭据与签到时间。
 */
fun onDoSignResult(result: Result<ReceiveGoldData>, onSuccess: (ReceiveGoldData) -> Unit) {
    if (result is Result.Success) {
        val data = result.data
        // Runs before saving, so storage still holds the old values here.
        onSuccess(data)
        data.let {
            MMKVUtil.save("double_point_secret", it.doublePointSecret)
            MMKVUtil.save("ordinary_sign_in_time", System.currentTimeMillis())
        }
    }
}
