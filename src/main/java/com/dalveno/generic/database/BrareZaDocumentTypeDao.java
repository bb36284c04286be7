/*
 * Bulk-stores ProjectDemandDocumentTypeEntity rows, replacing any row with the same key, and
 * serves them in id order as LiveData that updates after each insert.
 */
package com.dalveno.generic.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import entity.ProjectDemandDocumentTypeEntity;

/** The document types a project demand is written under. */
@Dao
public interface BrareZaDocumentTypeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ProjectDemandDocumentTypeEntity> items);

    @Query("SELECT * FROM project_demand_document_type ORDER BY id")
    LiveData<List<ProjectDemandDocumentTypeEntity>> getAll();
}
