/*
 * Applies a successful sign-in: after the callback runs, it tags the result for the sign dialog
 * and saves the double-point secret and sign-in time. It then updates the streak, the signed flag
 * and the totals on the screen data and the shared cache, and publishes a new state.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.util.DialogHelper
import unnamed.TimeUtil

fun TaskCenterViewModel.doSignSuccess(
    result: Result<ReceiveGoldData>,
    onSuccess: (ReceiveGoldData) -> Unit
) {
    if (result is Result.Success) {
        onSuccess(result.data)
        result.data.apply {
            desType = DialogHelper.DialogDesType.SIGN.ordinal
            accountType = 1
            // The secret is saved both here and, further down, on the view state as
            // doubleSignedSecret.
            MMKVUtil.save("double_point_secret", result.data.doublePointSecret)
            MMKVUtil.save(
                "ordinary_sign_in_time",
                TimeUtil.fromMillis(System.currentTimeMillis())
            )

            viewState.value?.mTaskCenterData?.apply {
                // The streak grows by one, for example from 4 days to 5.
                continuityDays = ++continuityDays
                signed = 1
                point = result.data.point
                money = result.data.money
                todayPoint = todayPoint.plus(result.data.receivePoint)
                doubleSignedSecret = result.data.doublePointSecret
                PointInfoHelper.pointInfo.apply { //更新本地存储
                    money = result.data.money
                    point = result.data.point
                    // Inside this block todayPoint is the cache's own value, separate from the
                    // screen value updated above.
                    todayPoint = todayPoint.plus(result.data.receivePoint)
                }
                _viewState.value = currentState.copy(this)
            }
        }
    }
}
