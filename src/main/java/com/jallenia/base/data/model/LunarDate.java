package com.jallenia.base.data.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One day of the calendar: its solar date (month and day zero-padded, as the calendar table holds
 * them), week day, lunar date and festival, and how the month grid shows it.
 */
@Entity(tableName = "lunar_date")
public class LunarDate {
    @PrimaryKey
    public int id;
    public String year;
    public String month;
    public String day;
    public String week;
    public String lunarYear;
    public String lunarMonth;
    public String lunarDay;
    public String festival;
    /** 1 a holiday's rest day, 2 its adjusted work day, 0 neither. */
    @Ignore
    public int workStatus;
    @Ignore
    public boolean isWeekend;
    @Ignore
    public boolean isSelect;
    @Ignore
    public boolean isCurrentDay;
    @Ignore
    public boolean isCurrentMonth;
}
