/*
 * Stores customer rows, replacing any row with the same key, and reads the table in three ways:
 * one row by id, or null; a count per type; all rows as LiveData.
 */
package com.dalveno.generic.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.dashboard.CustomerTypeCount;
import entity.CustomerEntity;
import entity.CustomerRecord;

@Dao
public interface CustomerRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CustomerRecord customer);

    @Query("SELECT * FROM customer WHERE id = :id")
    CustomerRecord getById(Long id);

    /**
     * The aliases name and count must match CustomerTypeCount's fields for Room to fill it; rows
     * with a null type form their own group.
     */
    @Query("SELECT type AS name, COUNT(*) AS count FROM customer GROUP BY type ORDER BY type")
    List<CustomerTypeCount> countByType();

    @Query("SELECT * FROM customer")
    LiveData<List<CustomerEntity>> getCustomers();
}
