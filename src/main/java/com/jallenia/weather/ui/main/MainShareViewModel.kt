/*
 * Relays one-shot events between main-page screens that share this ViewModel. Each sender launches
 * its emit in viewModelScope, so callers never suspend, and screens subscribe to the read-only
 * flows. No flow replays, so an event sent while nobody collects is lost.
 */
package com.jallenia.weather.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.weather.entity.CurrentCityEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * 主页相关的ViewModel，用于处理主页中共享的逻辑
 */
class MainShareViewModel: ViewModel() {
    /**
     * With no replay or buffer, emit suspends until every current collector has taken the value.
     */
    private val _tabChangeFlow = MutableSharedFlow<Int>()
    /**
     * 切换Tab的Flow，发送值用来订阅到对应的回调值，跳转到对应的Tab页面
     */
    val tabChangeFlow: SharedFlow<Int> = _tabChangeFlow.asSharedFlow()

    fun changeTab(index: Int) {
        viewModelScope.launch {
            _tabChangeFlow.emit(index)
        }
    }

    private val _doDailyTaskFlow  = MutableSharedFlow<TaskCenterData.PointDailyTask>()
    /**
     * 执行每日任务的Flow，发送要执行的任务，订阅方收到后处理对应的任务
     */
    val doDailyTaskFlow: SharedFlow<TaskCenterData.PointDailyTask> = _doDailyTaskFlow.asSharedFlow()

    fun doDailyTask(task: TaskCenterData.PointDailyTask) {
        viewModelScope.launch {
            _doDailyTaskFlow.emit(task)
        }
    }

    /**
     * Hands a page each task of its own [type] sent with [doDailyTask], for as long as [page] lives.
     */
    fun takeDailyTasks(page: LifecycleOwner, type: Int, take: (TaskCenterData.PointDailyTask) -> Unit) {
        // Collection runs in the page's lifecycleScope, so it stops when the page is destroyed;
        // tasks of other types are filtered out here.
        page.lifecycleScope.launch { doDailyTaskFlow.filter { it.type == type }.collect(take) }
    }

    private val _go2WeatherLinePageFlow = MutableSharedFlow<Int>()

    /**
     * 跳转到天气折线页面的Flow，发送值用来订阅到对应的回调值
     */
    val go2WeatherLinePageFlow: SharedFlow<Int> = _go2WeatherLinePageFlow.asSharedFlow()

    fun go2WeatherLinePage() {
        viewModelScope.launch {
            // The 0 is only a signal and carries no data.
            _go2WeatherLinePageFlow.emit(0)
        }
    }

    private val _setCurrentCityFlow  = MutableSharedFlow<CurrentCityEntity>()
    /**
     * 触发将当前城市设置为发送的城市，发送前延迟300毫秒
     */
    val setCurrentCityFlow: SharedFlow<CurrentCityEntity> = _setCurrentCityFlow.asSharedFlow()

    fun setCurrentCity(entity: CurrentCityEntity) {
        viewModelScope.launch {
            // The delay runs inside the launched coroutine, so the caller returns at once and
            // collectors get the entity about 300 ms later.
            delay(300)
            _setCurrentCityFlow.emit(entity)
        }
    }
}
