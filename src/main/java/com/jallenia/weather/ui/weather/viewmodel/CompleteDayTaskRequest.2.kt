package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute

import java.util.HashMap

/**
 * Only the task's type goes into the request, converted to a string under dailyType.
 */
suspend fun completeDayTaskRequest(dayTask: TaskCenterData.PointDailyTask): Result<ReceiveGoldData> {
    val params = HashMap<String, String>()
    params["dailyType"] = dayTask.type.toString()
    return execute { api.receiveDailyTaskPoint(params) }
}
