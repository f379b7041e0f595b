/*
 * Fetches the game count first and stores its Result in the shared ref, then fetches and returns
 * the task center data; updateTaskCenterData later reads both.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import kotlin.jvm.internal.Ref

internal suspend fun loadTaskCenterData(tuiANumData: Ref.ObjectRef<Any?>): Result<TaskCenterData> {
    tuiANumData.element = execute { tuiaGameNumberRequest() }
    return execute { taskCenterDataRequest() }
}
