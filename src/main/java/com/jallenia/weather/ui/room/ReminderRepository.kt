/*
 * Keeps reminders in the Room table and converts rows to Reminder values. Reads and writes run on
 * the IO dispatcher, and the grouped LiveData changes only when refreshReminders reloads all rows.
 */
package com.jallenia.weather.ui.room

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * The reminders in the Room table, grouped by day for the list; [refreshReminders] reloads the
 * groups after a change.
 */
class ReminderRepository(private val dao: ReminderDao) {

    private val groupedReminders = MutableLiveData<Map<Date, List<Reminder>>>()

    fun getGroupedReminders(): LiveData<Map<Date, List<Reminder>>> = groupedReminders

    suspend fun insertReminder(reminder: Reminder) = withContext(Dispatchers.IO) { dao.insert(reminder.toRow()) }

    suspend fun deleteReminderById(id: Int) = withContext(Dispatchers.IO) { dao.deleteById(id) }

    /**
     * Null when no row has this id.
     */
    suspend fun getReminderById(id: Int): Reminder? = withContext(Dispatchers.IO) { dao.getById(id)?.toReminder() }

    suspend fun updateReminder(reminder: Reminder) = withContext(Dispatchers.IO) { dao.update(reminder.toRow()) }

    suspend fun refreshReminders() {
        // The value is set after the IO block returns, on the caller's dispatcher. Groups follow
        // the query's order and form only on equal Date values, so two dates a millisecond apart
        // make two groups.
        groupedReminders.value = withContext(Dispatchers.IO) { dao.getAll().map { it.toReminder() }.groupBy { it.date } }
    }

    private fun ReminderEntity.toReminder() = Reminder(id, title, message, date, timeString)

    private fun Reminder.toRow() = ReminderEntity().also {
        it.id = id
        it.title = title
        it.message = message
        it.date = date
        it.timeString = timeString
    }
}
