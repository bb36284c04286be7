/*
 * Room calls these static pairs to turn field types into column values and back, and every pair
 * maps null to null in both directions. Customer and distributor JSON is written and read by a new
 * Gson on each call, so renaming a field in CustomerDTO or DistributorDTO leaves that field unread
 * in JSON stored before the rename.
 */
package com.dalveno.generic.database;

import androidx.room.TypeConverter;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.google.gson.Gson;

import java.util.Calendar;

/** Stores Calendars as epoch milliseconds, and customers and distributors as their JSON. */
public class Converters {
    @TypeConverter
    public static Long fromCalendar(Calendar calendar) {
        return calendar == null ? null : calendar.getTimeInMillis();
    }

    @TypeConverter
    public static Calendar toCalendar(Long millis) {
        if (millis == null) return null;
        // getInstance uses the device's current time zone, so the same milliseconds can fall on a
        // different local day after the zone changes.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    @TypeConverter
    public static String fromCustomer(CustomerDTO customer) {
        return customer == null ? null : new Gson().toJson(customer);
    }

    @TypeConverter
    public static CustomerDTO toCustomer(String json) {
        return json == null ? null : new Gson().fromJson(json, CustomerDTO.class);
    }

    @TypeConverter
    public static String fromDistributor(DistributorDTO distributor) {
        return distributor == null ? null : new Gson().toJson(distributor);
    }

    @TypeConverter
    public static DistributorDTO toDistributor(String json) {
        return json == null ? null : new Gson().fromJson(json, DistributorDTO.class);
    }
}
