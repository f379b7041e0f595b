package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.api
import java.util.HashMap

private class CompleteDayTaskRequest(private val params: HashMap<String, String>){

    /**
     * Sends params unchanged and returns the raw response; wrapping into Result happens in
     * CompleteDayTaskExecution.
     */
    suspend operator fun invoke(): BaseResponse<ReceiveGoldData> =
        api.receiveDailyTaskPoint(params)
}
