/*
 * Applies a task center result to the view model. Daily task progress is adjusted only when the
 * game-count Result in the ref also succeeded: type 3 tasks follow the game count, and type 2
 * tasks follow a cached reward flag. Almanac tasks are dropped when divination is off, and then
 * the view state is replaced.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.constants.CacheKey
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.bean.TuiANumData
import com.jallenia.base.data.net.Result
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.ProjectConfig
import kotlin.jvm.internal.Ref

internal fun updateTaskCenterData(
    result: Result<TaskCenterData>,
    tuiANumData: Ref.ObjectRef<Any?>,
    model: TaskCenterViewModel,
) {
    if (result is Result.Success) {
        val dailyTasks = result.data.pointDailyTaskList
        // A failed game-count request leaves each task's progress as the server sent it.
        when (val tuiAResult = tuiANumData.element) {
            is Result.Success<*> -> {
                val tuia = tuiAResult.data as TuiANumData
                for (task in dailyTasks) {
                    when (task.type) {
                        // Any server progress jumps to 3/3; otherwise a count of 3 or more caps at
                        // 2, so 5 games show 2/3 and 1 game shows 1/3.
                        3 -> {
                            task.total = 3
                            if (task.completeNumber >= 1) {
                                task.completeNumber = 3
                            } else if (tuia.gameCounts >= 3) {
                                task.completeNumber = 2
                            } else {
                                task.completeNumber = tuia.gameCounts
                            }
                        }
                        2 -> {
                            // A cached true flag marks the task done, and false leaves it
                            // unchanged.
                            val isGotReward = MMKVUtil.get(
                                CacheKey.todayWelfareTaskStatus,
                                false,
                            ) as Boolean
                            if (isGotReward) {
                                task.completeNumber = 1
                            }
                        }
                    }
                }
            }
        }
        if (!ProjectConfig.config.isShowDivination) {
            // Hide almanac tasks when divination is turned off
            val filterList =
                ArrayList(dailyTasks.filter { task ->
                    task.title.isNullOrEmpty() || !task.title!!.contains("黄历")
                })
            result.data.pointDailyTaskList = filterList
        }
        model._viewState.value = model.currentState.copy(result.data)
    }
    // This is cleared on failure too, so loading ends either way.
    model.mShowLoading.value = false
}
