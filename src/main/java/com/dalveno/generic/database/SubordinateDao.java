package com.dalveno.generic.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import entity.CustomerItem;

/** The synced subordinates: in sync order, by name, or counted for the user they report to. */
@Dao
public interface SubordinateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<CustomerItem> items);

    @Query("SELECT * FROM subordinate ORDER BY id")
    LiveData<List<CustomerItem>> getAll();

    @Query("SELECT * FROM subordinate ORDER BY name")
    LiveData<List<CustomerItem>> getList();

    @Query("SELECT COUNT(*) FROM subordinate WHERE parentUserId = :parentUserId")
    LiveData<Integer> getCount(Long parentUserId);
}
