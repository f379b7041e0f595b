/*
 * Applies a successful bind-mobile reward: runs the caller's callback, marks the type 1 newbie
 * task, and copies new point and money totals into shared point info and the view state.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.weather.util.DialogHelper

/**
 * 绑定手机号成功后获取金币
 */
internal fun TaskCenterViewModel.receiveBindMobilePointSuccess(
    result: Result<ReceiveGoldData>,
    onSuccess: (ReceiveGoldData) -> Unit
){
    if(result is Result.Success){
        onSuccess.invoke(result.data)
        val taskCenterData = viewState.value?.mTaskCenterData
        if (taskCenterData != null) {
            for (item in taskCenterData.newbieTaskList) {
                // Only the first task of type 1 is set to -1; if none matches, the list is left
                // unchanged.
                if (item.type == 1) {
                    item.complete = -1
                    break
                }
            }
            taskCenterData.point = result.data.point
            taskCenterData.money = result.data.money
            PointInfoHelper.pointInfo.money = result.data.money
            PointInfoHelper.pointInfo.point = result.data.point
            // Point and money are overwritten but today's count accumulates, so 120 plus a
            // receivePoint of 30 gives 150.
            PointInfoHelper.pointInfo.todayPoint =
                PointInfoHelper.pointInfo.todayPoint + result.data.receivePoint
            _viewState.value = currentState.copy(mTaskCenterData = taskCenterData)
        }
        // Set after the callback has already run, and even when no task data is loaded.
        result.data.desType =  DialogHelper.DialogDesType.LOGINPHONE.ordinal
    }

}
