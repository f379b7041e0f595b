/*
 * Builds a suspend handler for the result of completing a daily task, and it acts only on
 * Result.Success, ignoring failures. The caller's callback runs first, then GetPointSuccessEvent
 * is posted, the shared PointInfoHelper record is updated and the cached TaskCenterDataHelper
 * daily tasks are adjusted.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.net.Result
import com.jallenia.weather.config.TaskCenterDataHelper
import com.jallenia.weather.event.GetPointSuccessEvent

import org.greenrobot.eventbus.EventBus

fun completeDayTaskSuccessHandler(
    onSuccess: (ReceiveGoldData) -> Unit,
): suspend (Result<ReceiveGoldData>) -> Unit = { result ->
    if (result is Result.Success) {
        // onSuccess runs before the PointInfoHelper updates, so anything it reads there still
        // holds the previous values.
        onSuccess(result.data)
        EventBus.getDefault().post(GetPointSuccessEvent())
        val receiveData = result.data
        // Money and point are replaced by the server's values, while todayPoint accumulates: 30
        // plus a receivePoint of 10 gives 40.
        PointInfoHelper.getPointInfo().money = receiveData.money
        PointInfoHelper.getPointInfo().point = receiveData.point
        PointInfoHelper.getPointInfo().apply {
            todayPoint += receiveData.receivePoint
        }

        // Count one more completion on every cached daily task of type 5
        TaskCenterDataHelper.taskCenterData?.pointDailyTaskList?.let { list ->
            for (index in list.indices) {
                if (list[index].type == 5) {
                    list[index].completeNumber += 1
                }
            }
            TaskCenterDataHelper.taskCenterData?.pointDailyTaskList = list
        }
    }
}
