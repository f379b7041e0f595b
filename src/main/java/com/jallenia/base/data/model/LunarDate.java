package com.jallenia.base.data.model;

/**
 * One day of the calendar: its solar date, week day, lunar date and festival.
 */
public class LunarDate {
    public int id;
    public String year;
    public String month;
    public String day;
    public String week;
    public String lunarYear;
    public String lunarMonth;
    public String lunarDay;
    public String festival;
}
