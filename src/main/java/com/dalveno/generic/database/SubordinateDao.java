/*
 * Stores CustomerItem rows in the subordinate table, replacing any row with the same key, and
 * serves them sorted by name; getList returns the same LiveData as getAll.
 */
package com.dalveno.generic.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import entity.CustomerItem;

@Dao
public interface SubordinateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<CustomerItem> subordinates);

    @Query("SELECT * FROM subordinate ORDER BY name")
    LiveData<List<CustomerItem>> getAll();

    default LiveData<List<CustomerItem>> getList() {
        return getAll();
    }

    /**
     * Counts rows under one parent user; a null parentUserId counts none.
     */
    @Query("SELECT COUNT(*) FROM subordinate WHERE parentUserId = :parentUserId")
    LiveData<Integer> getCount(Long parentUserId);
}
