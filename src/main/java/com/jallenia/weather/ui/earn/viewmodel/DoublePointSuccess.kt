/*
 * Applies a successful double-point claim: after the callback runs, it marks the sign bonus as
 * doubled when the dialog was the sign one. It then copies point and money into the screen data
 * and the shared cache, and publishes a new view state.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.weather.util.DialogHelper

fun TaskCenterViewModel.doublePointSuccess(
    result: Result<ReceiveGoldData>,
    onSuccess: (ReceiveGoldData) -> Unit,
    dialogType: Int
) {
    if (result is Result.Success) {
        onSuccess(result.data)
        val mTaskCenterData = viewState.value?.mTaskCenterData
        mTaskCenterData?.let {
            // The type is compared by ordinal, matching the desType set on sign-in, and other
            // dialog types only refresh the totals.
            when (dialogType) {
                DialogHelper.DialogDesType.SIGN.ordinal -> {
                    mTaskCenterData.doubleSigned = 1
                    result.data.accountType = 1
                }
            }

            mTaskCenterData.point = result.data.point
            mTaskCenterData.money = result.data.money
            PointInfoHelper.pointInfo.apply {
                money = result.data.money
                point = result.data.point
                todayPoint = todayPoint.plus(result.data.receivePoint)
            }
            _viewState.value = currentState.copy(mTaskCenterData)
        }
    }
}
