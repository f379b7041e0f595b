package com.jallenia.weather.ui.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/** A row of the reminder table; Room reads it, the app uses {@link Reminder}. */
@Entity(tableName = "reminder")
public class ReminderEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    public String message;
    public Date date;
    public String timeString;
}
