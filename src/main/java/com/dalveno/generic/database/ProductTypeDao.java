/*
 * Bulk inserts replace rows with the same key. Both reads are LiveData in id order; getActive
 * keeps only rows whose active column equals 1, so a null active is left out.
 */
package com.dalveno.generic.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import entity.ProductTypeEntity;

/** The synced product types: all of them, or the active ones. */
@Dao
public interface ProductTypeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ProductTypeEntity> items);

    @Query("SELECT * FROM product_type ORDER BY id")
    LiveData<List<ProductTypeEntity>> getAll();

    @Query("SELECT * FROM product_type WHERE active = 1 ORDER BY id")
    LiveData<List<ProductTypeEntity>> getActive();
}
