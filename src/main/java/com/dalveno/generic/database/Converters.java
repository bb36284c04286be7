package com.dalveno.generic.database;

import androidx.room.TypeConverter;

import java.util.Calendar;

/** Stores Calendars as epoch milliseconds. */
public class Converters {
    @TypeConverter
    public static Long fromCalendar(Calendar calendar) {
        return calendar == null ? null : calendar.getTimeInMillis();
    }

    @TypeConverter
    public static Calendar toCalendar(Long millis) {
        if (millis == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
