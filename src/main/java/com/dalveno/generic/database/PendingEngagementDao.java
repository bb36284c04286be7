package com.dalveno.generic.database;

import androidx.room.Dao;
import androidx.room.Insert;

import app.visit.EngagementSelection;

/** The visits stored offline until the visit worker has submitted them. */
@Dao
public interface PendingEngagementDao {
    @Insert
    void insert(EngagementSelection engagement);
}
