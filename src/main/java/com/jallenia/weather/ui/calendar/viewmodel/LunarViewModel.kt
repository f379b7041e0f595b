/*
 * Holds the calendar day being shown and the gold reward from the latest point request as LiveData
 * for the calendar screen. A day is picked from a date, from an id mapped to a date by
 * LunarDataUtil, from today, or by shifting the current pick, and every path goes through
 * DateHelper before it reaches mSelectLunar. Point requests send a form body through the shared
 * api, and a success publishes the returned ReceiveGoldData to mGetGoldData. The daily-task path
 * also updates the global point info and the cached task-center data, and posts
 * GetPointSuccessEvent.
 */
package com.jallenia.weather.ui.calendar.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.weather.config.DateHelper
import com.jallenia.weather.config.TaskCenterDataHelper
import com.jallenia.weather.event.GetPointSuccessEvent
import com.jallenia.weather.ui.calendar.repository.CalendarRepository
import com.jallenia.weather.util.LunarDataUtil
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import unnamed.CalendarDate
import java.util.Date

class LunarViewModel : BaseViewModel<CalendarRepository>() {

    /**
     * nextDay works from whatever value this holds, so one of the lookup methods must set it
     * first.
     */
    val mSelectLunar = MutableLiveData<CalendarDate>()
    val mGetGoldData = MutableLiveData<ReceiveGoldData>()

    fun getLunarByDate(date: Date) {
        viewModelScope.launch {
            mSelectLunar.value = DateHelper.getLunarByDate(date)
        }
    }

    fun getLunarById(id: Int) {
        viewModelScope.launch {
            mSelectLunar.value = DateHelper.getLunarByDate(LunarDataUtil.getDateById(id))
        }
    }

    /**
     * Shifts the selected day by the given number of days.
     */
    fun nextDay(dir: Int) {
        // Does nothing until a day has been selected, because there is no day to shift from.
        mSelectLunar.value?.let {
            mSelectLunar.value = it.plusDays(dir)
        }
    }

    var doTaskFlag = false


    var task: TaskCenterData.PointDailyTask = TaskCenterData.PointDailyTask()
    var fromEarn = false

    fun initDoTaskFlag() {
        doTaskFlag = true
    }

    fun completeDayTask(dayTask: TaskCenterData.PointDailyTask) {
        // Cleared before the request is sent, so it stays false even if the request fails.
        doTaskFlag = false
        launch({
            val body = HashMap<String, String>()
            // The task is identified by its type number, sent as a string form field.
            body["dailyType"] = dayTask.type.toString()
            execute { api.receiveDailyTaskPoint(body) }
        }, {
            if (it is Result.Success) {
                EventBus.getDefault().post(GetPointSuccessEvent())
                mGetGoldData.value = it.data


                // Money and point are replaced by the server's totals, while todayPoint adds the
                // amount just received.
                PointInfoHelper.pointInfo.apply {
                    this.money = it.data.money
                    this.point = it.data.point
                    this.todayPoint += it.data.receivePoint
                }

                TaskCenterDataHelper.getTaskCenterData()?.apply {
                    val list = this.pointDailyTaskList
                    list?.let {
                        // Adds one completion to every cached daily task whose type is 6, whatever
                        // the type of the submitted task.
                        for (i in it.indices) {
                            if (it[i].type == 6) {
                                it[i].completeNumber += 1
                            }
                        }
                        TaskCenterDataHelper.getTaskCenterData()?.pointDailyTaskList = it
                    }
                }

            }
        })
    }

    fun switchToCurrentDay() {
        getLunarByDate(Date())
    }

    /**
     * On failure, mGetGoldData keeps its previous value.
     */
    fun doublePoint(doublePointSecret: String) {
        launch({
            val body = HashMap<String, String>()
            body["doublePointSecret"] = doublePointSecret
            execute { api.receiveDoublePoint(body) }
        }, {
            if (it is Result.Success) {
                mGetGoldData.value = it.data
            }
        })
    }
}
