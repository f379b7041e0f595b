/*
 * Room access to the reminder table: insert returns the new row id, and update matches rows by
 * primary key.
 */
package com.jallenia.weather.ui.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ReminderDao {
    @Insert
    long insert(ReminderEntity reminder);

    @Update
    void update(ReminderEntity reminder);

    @Query("DELETE FROM reminder WHERE id = :id")
    void deleteById(int id);

    @Query("SELECT * FROM reminder WHERE id = :id")
    ReminderEntity getById(int id);

    /**
     * timeString sorts as text, which orders "HH:mm" values by time of day.
     */
    @Query("SELECT * FROM reminder ORDER BY date, timeString")
    List<ReminderEntity> getAll();
}
