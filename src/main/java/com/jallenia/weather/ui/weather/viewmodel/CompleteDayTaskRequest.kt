/*
 * Calls the receiveDailyTaskPoint endpoint in two forms. The class sends a map prepared by the
 * caller and returns the raw BaseResponse. The top-level function builds the dailyType map itself
 * and wraps the call in execute to produce a Result.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import java.util.HashMap

internal class CompleteDayTaskRequest(private val params: HashMap<String, String>){

    suspend operator fun invoke(): BaseResponse<ReceiveGoldData> =
        api.receiveDailyTaskPoint(params)
}

/**
 * Builds the same parameters as CompleteDayTaskExecution but calls the api directly instead of
 * going through CompleteDayTaskRequest.
 */
suspend fun completeDayTaskRequest(dayTask: TaskCenterData.PointDailyTask): Result<ReceiveGoldData> {
    val params = HashMap<String, String>()
    params["dailyType"] = dayTask.type.toString()
    return execute { api.receiveDailyTaskPoint(params) }
}
