/*
 * Adds customer engagement rows one at a time; deleteAll empties the whole table without a filter.
 */
package com.dalveno.generic.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import model2.CustomerEngagement;

@Dao
public interface CustomerEngagementRecordDao {
    @Insert
    void insert(CustomerEngagement engagement);

    @Query("DELETE FROM customer_engagement")
    void deleteAll();
}
