/*
 * Wraps a daily task in a callable that builds the dailyType parameter map, runs
 * CompleteDayTaskRequest inside execute, and returns the outcome as a Result.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import java.util.HashMap

private class CompleteDayTaskExecution(private val dayTask: TaskCenterData.PointDailyTask) {

    suspend operator fun invoke(): Result<ReceiveGoldData> {
        val map = HashMap<String, String>().apply {
            // The task type is sent in its string form, so type 5 becomes "5".
            put("dailyType", "${dayTask.type}")
        }
        return execute { CompleteDayTaskRequest(map).invoke() }
    }
}
