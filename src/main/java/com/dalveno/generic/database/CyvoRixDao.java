/*
 * Bulk-stores ProjectConsultantEntity rows, replacing any row with the same key, and serves
 * project_consultant in id order as LiveData that updates after each insert.
 */
package com.dalveno.generic.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import entity.ProjectConsultantEntity;

/** The synced project consultants. */
@Dao
public interface CyvoRixDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ProjectConsultantEntity> items);

    @Query("SELECT * FROM project_consultant ORDER BY id")
    LiveData<List<ProjectConsultantEntity>> getAll();
}
