/*
 * Read-only access to the tax table, as LiveData in id order that Room refreshes on each change.
 */
package com.dalveno.generic.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import entity.Tax;

@Dao
public interface TaxDao {
    @Query("SELECT * FROM tax ORDER BY id")
    LiveData<List<Tax>> getAll();
}
