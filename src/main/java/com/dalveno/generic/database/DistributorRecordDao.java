/*
 * Reads the distributor table only: one row by id, null when absent, or all rows at once in no set
 * order.
 */
package com.dalveno.generic.database;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import entity.DistributorRecord;

@Dao
public interface DistributorRecordDao {
    @Query("SELECT * FROM distributor WHERE id = :id")
    DistributorRecord getById(Long id);

    @Query("SELECT * FROM distributor")
    List<DistributorRecord> getAll();
}
