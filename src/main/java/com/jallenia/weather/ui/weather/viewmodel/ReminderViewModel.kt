/*
 * Exposes reminders grouped by date from ReminderRepository and runs insert, delete and update
 * writes in viewModelScope. After each write returns, the same coroutine calls refreshReminders.
 * The grouped LiveData is taken once at construction and shared, and these refresh calls are what
 * it is expected to reflect.
 */
package com.jallenia.weather.ui.weather.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.jallenia.weather.ui.room.Reminder
import com.jallenia.weather.ui.room.ReminderRepository
import kotlinx.coroutines.launch
import java.util.Date

/**
 * 提醒列表页面数据ViewModel
 */
class ReminderViewModel(
    private val repository: ReminderRepository
) : ViewModel() {

    /**
     * This is fetched once when the ViewModel is created, and getGroupedReminders returns this
     * same instance on every call.
     */
    private val groupedReminders: LiveData<Map<Date, List<Reminder>>> = repository.getGroupedReminders()

    fun getGroupedReminders() = groupedReminders

    fun insertReminder(title: String, message: String, date: Date, timeString: String) {
        viewModelScope.launch {

            // The Reminder is built from only these four fields, so any others take their
            // constructor defaults.
            repository.insertReminder(
                Reminder(
                    title = title,
                    message = message,
                    date = date,
                    timeString = timeString
                )
            )
            repository.refreshReminders()
        }
    }

    fun deleteReminder(id: Int) {
        viewModelScope.launch {
            repository.deleteReminderById(id)
            repository.refreshReminders()
        }
    }

    // 按id获取单条提醒
    fun getReminderById(id: Int) = liveData {
        // The lookup runs once the LiveData becomes active. It emits whatever the repository
        // returns, which may be null for an unknown id.
        emit(repository.getReminderById(id))
    }
    
    // 更新提醒
    fun updateReminder(id: Int, title: String, message: String, date: Date, timeString: String) {
        viewModelScope.launch {

            // If no reminder has this id, nothing is written and no refresh happens. copy keeps
            // the id and every field not listed here.
            repository.getReminderById(id)?.let { existingReminder ->
                // 创建更新后的提醒对象
                val updatedReminder = existingReminder.copy(
                    title = title,
                    message = message,
                    date = date,
                    timeString = timeString
                )

                repository.updateReminder(updatedReminder)
                repository.refreshReminders()
            }
        }
    }
}
