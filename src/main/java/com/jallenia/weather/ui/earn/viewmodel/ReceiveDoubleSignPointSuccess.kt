/*
 * Records the sign-in time, then on success updates shared point info and, if task data is loaded,
 * marks double sign-in as done in the view state.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.util.MMKVUtil

/**
 * 双倍领取金币成功后获取金币
 */
internal fun TaskCenterViewModel.receiveDoubleSignPointSuccess(
    result: Result<ReceiveGoldData>,
    onSuccess: (ReceiveGoldData) -> Unit
){
    // This runs before the result is checked, so a failed request still records the time.
    MMKVUtil.save("last_sign_in_time", System.currentTimeMillis())
    if(result is Result.Success){
        onSuccess.invoke(result.data)

        // Shared point info is updated even when no task data is loaded.
        PointInfoHelper.pointInfo.money = result.data.money
        PointInfoHelper.pointInfo.point = result.data.point
        PointInfoHelper.pointInfo.todayPoint =
            PointInfoHelper.pointInfo.todayPoint + result.data.receivePoint

        val taskCenterData = viewState.value?.mTaskCenterData
        if (taskCenterData != null) {
            taskCenterData.doubleSigned = 1
            result.data.accountType = 1
            taskCenterData.point = result.data.point
            taskCenterData.money = result.data.money
            _viewState.value = currentState.copy(mTaskCenterData = taskCenterData)
        }
    }

}
