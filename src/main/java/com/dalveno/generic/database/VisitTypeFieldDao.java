/*
 * Room access to the visit_type_field rows (VisitKey): stores a batch of rows and serves one visit
 * type's rows as LiveData.
 */
package com.dalveno.generic.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import entity.VisitKey;

/** The fields of the visit types, in form order. */
@Dao
public interface VisitTypeFieldDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<VisitKey> fields);

    /**
     * Rows with equal sequence values are ordered by id, so the form order stays stable.
     */
    @Query("SELECT * FROM visit_type_field WHERE visitTypeId = :visitId ORDER BY sequence, id")
    LiveData<List<VisitKey>> getByVisitId(Long visitId);
}
