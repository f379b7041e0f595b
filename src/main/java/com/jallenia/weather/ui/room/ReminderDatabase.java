/*
 * Room database over the single reminder table, at schema version 1, with DateConverter mapping
 * its Date column.
 */
package com.jallenia.weather.ui.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/** The reminders' database: one table, reminder. */
@Database(entities = {ReminderEntity.class}, version = 1, exportSchema = false)
@TypeConverters(DateConverter.class)
public abstract class ReminderDatabase extends RoomDatabase {
    public abstract ReminderDao reminderDao();

    public static ReminderDatabase create(Context context) {
        // Each call builds a new instance over reminder.db; passing the application context keeps
        // it from holding on to the caller.
        return Room.databaseBuilder(context.getApplicationContext(), ReminderDatabase.class, "reminder.db").build();
    }
}
