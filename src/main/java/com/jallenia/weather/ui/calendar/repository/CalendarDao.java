package com.jallenia.weather.ui.calendar.repository;

import androidx.room.Dao;
import androidx.room.Query;

import com.jallenia.base.data.model.LunarDate;
import com.jallenia.base.data.model.Sign;

import java.util.List;

/** Queries of the calendar rows (one a day, ids counting days) and of the fortune lots. */
@Dao
public interface CalendarDao {
    @Query("SELECT * FROM lunar_date WHERE year = :year AND month = :month AND day = :day")
    List<LunarDate> queryDateByDay(String year, String month, String day);

    @Query("SELECT * FROM lunar_date WHERE id = :id")
    List<LunarDate> queryDateById(int id);

    /** The area rows from id on, in day order. */
    @Query("SELECT * FROM lunar_date WHERE id >= :id ORDER BY id LIMIT :area")
    List<LunarDate> queryDateByIdNextArea(int id, int area);

    @Query("SELECT * FROM sign WHERE id = :id")
    List<Sign> querySignById(int id);
}
