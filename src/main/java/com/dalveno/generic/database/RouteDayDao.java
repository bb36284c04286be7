/*
 * An abstract class rather than an interface, so that replaceAll can run the delete and the insert
 * in one transaction; observers of getAll never see the calendar emptied between the two steps.
 */
package com.dalveno.generic.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import calendar.CalendarDay;

/** The route calendar: its days in date order, replaced as a whole. */
@Dao
public abstract class RouteDayDao {
    @Query("SELECT * FROM route_day ORDER BY date")
    public abstract LiveData<List<CalendarDay>> getAll();

    @Query("DELETE FROM route_day")
    abstract void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insertAll(List<CalendarDay> days);

    /**
     * An empty list leaves the table empty; if two days in the list share a key, REPLACE keeps the
     * later one.
     */
    @Transaction
    public void replaceAll(List<CalendarDay> days) {
        deleteAll();
        insertAll(days);
    }
}
