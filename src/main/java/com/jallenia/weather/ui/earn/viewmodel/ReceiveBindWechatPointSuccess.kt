/*
 * Applies a successful bind-WeChat reward the same way as the mobile one, but marks the type 2
 * newbie task instead.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.weather.util.DialogHelper

/**
 * 绑定微信成功后获取金币
 */
internal fun TaskCenterViewModel.receiveBindWechatPointSuccess(
    result: Result<ReceiveGoldData>,
    onSuccess: (ReceiveGoldData) -> Unit
){
    // A failed result leaves all state untouched and skips the callback.
    if(result is Result.Success){
        onSuccess.invoke(result.data)
        val taskCenterData = viewState.value?.mTaskCenterData
        if (taskCenterData != null) {
            for (item in taskCenterData.newbieTaskList) {
                if (item.type == 2) {
                    item.complete = -1
                    break
                }
            }
            taskCenterData.point = result.data.point
            taskCenterData.money = result.data.money
            PointInfoHelper.pointInfo.money = result.data.money
            PointInfoHelper.pointInfo.point = result.data.point
            // Today's points accumulate, so 50 plus 20 gives 70, while point and money are
            // overwritten.
            PointInfoHelper.pointInfo.todayPoint =
                PointInfoHelper.pointInfo.todayPoint + result.data.receivePoint
            // The task data is changed in place, and assigning a copied state gives observers a
            // new state value.
            _viewState.value = currentState.copy(mTaskCenterData = taskCenterData)
        }
        result.data.desType =  DialogHelper.DialogDesType.LOGINPHONE.ordinal
    }

}
