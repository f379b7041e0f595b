/*
 * Applies a successful daily-task reward: after the callback runs, it bumps the task count, copies
 * point and money into the screen data and the shared cache, and publishes a new view state.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.net.Result

fun TaskCenterViewModel.completeDayTaskSuccess(
    result: Result<ReceiveGoldData>,
    onSuccess: (ReceiveGoldData) -> Unit,
    dayTask: TaskCenterData.PointDailyTask
) {
    if (result is Result.Success) {
        onSuccess(result.data)
        val mTaskCenterData = _viewState.value?.mTaskCenterData
        // Without loaded task center data nothing below runs, so the cache is not updated either.
        mTaskCenterData?.let {

            // Type 3 tasks keep their count, and other types rise by one, for example 2 to 3.
            if (dayTask.type != 3)
                dayTask.completeNumber = ++dayTask.completeNumber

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
