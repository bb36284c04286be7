/*
 * Read-only access to price_list, as LiveData in id order that Room refreshes whenever the table
 * changes.
 */
package com.dalveno.generic.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import entity.PriceList;

@Dao
public interface PriceListDao {
    @Query("SELECT * FROM price_list ORDER BY id")
    LiveData<List<PriceList>> getAll();
}
