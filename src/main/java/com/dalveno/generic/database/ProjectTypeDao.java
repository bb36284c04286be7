/*
 * Stores Organization rows in the project_type table in bulk, replacing any row with the same key,
 * and serves them sorted by name as LiveData.
 */
package com.dalveno.generic.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import entity.Organization;

/** The project types the project form picks from. */
@Dao
public interface ProjectTypeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Organization> items);

    @Query("SELECT * FROM project_type ORDER BY name")
    LiveData<List<Organization>> getAll();
}
