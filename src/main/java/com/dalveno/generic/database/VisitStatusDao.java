package com.dalveno.generic.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import entity.VisitStatusEntity;

/** The visit statuses: all of them, or those for customers, distributors or projects. */
@Dao
public interface VisitStatusDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<VisitStatusEntity> statuses);

    @Query("SELECT * FROM visit_status ORDER BY id")
    LiveData<List<VisitStatusEntity>> getAll();

    /** The statuses for customers. */
    @Query("SELECT * FROM visit_status WHERE forCustomer = 1 ORDER BY id")
    LiveData<List<VisitStatusEntity>> getActive();

    /** The statuses for distributors. */
    @Query("SELECT * FROM visit_status WHERE forDistributor = 1 ORDER BY id")
    LiveData<List<VisitStatusEntity>> getPending();

    /** The statuses for projects. */
    @Query("SELECT * FROM visit_status WHERE forProject = 1 ORDER BY id")
    LiveData<List<VisitStatusEntity>> getCompleted();
}
