package com.dalveno.generic.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import entity.VisitEntity;

/** The visit types: all of them, or those for customers, distributors or projects. */
@Dao
public interface VisitDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<VisitEntity> visits);

    @Query("SELECT * FROM visit ORDER BY id")
    LiveData<List<VisitEntity>> getAll();

    /** The visit types for customers. */
    @Query("SELECT * FROM visit WHERE forCustomer = 1 ORDER BY id")
    LiveData<List<VisitEntity>> getActive();

    /** The visit types for distributors. */
    @Query("SELECT * FROM visit WHERE forDistributor = 1 ORDER BY id")
    LiveData<List<VisitEntity>> getPending();

    /** The visit types for projects. */
    @Query("SELECT * FROM visit WHERE forProject = 1 ORDER BY id")
    LiveData<List<VisitEntity>> getCompleted();
}
