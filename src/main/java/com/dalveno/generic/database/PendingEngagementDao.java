package com.dalveno.generic.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import app.visit.EngagementSelection;

/** The visits stored offline until the visit worker has submitted them. */
@Dao
public interface PendingEngagementDao {
    @Insert
    void insert(EngagementSelection engagement);

    @Query("SELECT * FROM pending_engagement ORDER BY entityId")
    List<EngagementSelection> getAll();

    @Query("DELETE FROM pending_engagement WHERE entityId = :entityId")
    void deleteByEntityId(Long entityId);
}
