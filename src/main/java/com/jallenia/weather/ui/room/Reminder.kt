package com.jallenia.weather.ui.room

import java.util.Date

/**
 * One reminder the user set: [date] is its day, [timeString] its time of day ("HH:mm"). It is kept
 * as a row of the reminder table ([ReminderEntity]).
 */
data class Reminder(
    val id: Int = 0,
    val title: String,
    val message: String,
    val date: Date,
    val timeString: String
)
