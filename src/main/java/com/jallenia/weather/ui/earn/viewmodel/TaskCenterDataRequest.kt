/*
 * Requests task center data from the API with empty parameters and returns the raw response for
 * execute to wrap.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi

internal suspend fun taskCenterDataRequest(): BaseResponse<TaskCenterData> {
    return getApi().getTaskCenterData(hashMapOf())
}
