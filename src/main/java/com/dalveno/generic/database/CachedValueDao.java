package com.dalveno.generic.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.cache.CachedValue;

/** The values kept by key: one row a key, a new value replacing the old. */
@Dao
public interface CachedValueDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CachedValue value);

    @Query("SELECT * FROM cached_value WHERE `key` = :key")
    CachedValue get(String key);

    @Query("DELETE FROM cached_value WHERE `key` = :key")
    void delete(String key);
}
