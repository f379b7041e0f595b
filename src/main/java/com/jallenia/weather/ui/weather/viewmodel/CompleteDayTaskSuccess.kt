/*
 * Handles the Result of completing a daily task. On success it passes the data to the caller's
 * callback, posts GetPointSuccessEvent, and copies money and point into the shared
 * PointInfoHelper.pointInfo. It then adds the received points to todayPoint and increments
 * completeNumber on cached daily tasks of type 5. Results that are not Success are ignored.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.weather.config.TaskCenterDataHelper
import com.jallenia.weather.event.GetPointSuccessEvent
import org.greenrobot.eventbus.EventBus

private class CompleteDayTaskSuccess(private val onSuccess: (ReceiveGoldData) -> Unit) {
    operator fun invoke(result: Result<ReceiveGoldData>) {
        if (result is Result.Success) {
            val receiveGoldData = result.data
            // The callback and the event run before pointInfo is updated, so they still see the
            // old money and point values.
            onSuccess.invoke(receiveGoldData)
            EventBus.getDefault().post(GetPointSuccessEvent())
            PointInfoHelper.pointInfo.money = receiveGoldData.money
            PointInfoHelper.pointInfo.point = receiveGoldData.point
            val pointInfo = PointInfoHelper.pointInfo
            // For example, a todayPoint of 30 and a receivePoint of 10 give 40.
            pointInfo.todayPoint = pointInfo.todayPoint + receiveGoldData.receivePoint
            val taskCenterData =TaskCenterDataHelper.taskCenterData
            taskCenterData?.pointDailyTaskList?.let { pointDailyTaskList ->
                for (index in pointDailyTaskList.indices) {
                    // Every entry whose type is 5 is incremented, not only the first match.
                    if (pointDailyTaskList[index].type == 5) {
                        pointDailyTaskList[index].completeNumber =
                            pointDailyTaskList[index].completeNumber + 1
                    }
                }
                // Writes the list back through the helper; this is skipped when taskCenterData is
                // null.
                TaskCenterDataHelper.taskCenterData?.pointDailyTaskList = pointDailyTaskList
            }

        }
    }
}
