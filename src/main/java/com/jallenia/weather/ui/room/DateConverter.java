/*
 * Room converters between Date and epoch milliseconds; a null on either side stays null, so the
 * reminder's date column round-trips.
 */
package com.jallenia.weather.ui.room;

import androidx.room.TypeConverter;

import java.util.Date;

/** Stores a reminder's date as milliseconds. */
public class DateConverter {
    @TypeConverter
    public static Date toDate(Long millis) {
        return millis == null ? null : new Date(millis);
    }

    @TypeConverter
    public static Long fromDate(Date date) {
        return date == null ? null : date.getTime();
    }
}
