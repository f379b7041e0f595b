package com.jallenia.weather.config

import com.jallenia.base.data.bean.TaskCenterData

/** The task center's data as last loaded, in memory. */
object TaskCenterDataHelper {
    @get:JvmName("taskCenterData")
    @set:JvmName("taskCenterData")
    var taskCenterData: TaskCenterData? = null

    fun getTaskCenterData() = taskCenterData

}
