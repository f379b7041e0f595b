/*
 * Records the sign-in time, then, on a successful reward result, notifies the caller and updates
 * the shared point info.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.util.MMKVUtil

internal suspend fun onReceiveDoubleSignPoint(result: com.jallenia.base.data.net.Result<ReceiveGoldData>, onSuccess: (ReceiveGoldData) -> Unit) {

    // Saved before the result is checked, so failed requests are stamped too.
    MMKVUtil.save("last_sign_in_time", System.currentTimeMillis())
    if (result is com.jallenia.base.data.net.Result.Success) {
        // Called before pointInfo changes, so the callback still sees the old totals.
        onSuccess.invoke(result.data)

        PointInfoHelper.pointInfo.money = result.data.money
        PointInfoHelper.pointInfo.point = result.data.point
        PointInfoHelper.pointInfo.todayPoint += result.data.receivePoint
    }
}
