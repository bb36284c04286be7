/*
 * Keeps app log rows until a caller reads them in id order and deletes the ids it handled; rows
 * inserted after that read are kept.
 */
package com.dalveno.generic.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import entity.AppLogEntity;

@Dao
public interface AppLogDao {
    @Insert
    void insert(AppLogEntity log);

    @Query("SELECT * FROM app_log ORDER BY id")
    List<AppLogEntity> getAll();

    @Query("DELETE FROM app_log WHERE id IN (:ids)")
    void deleteByIds(List<Long> ids);
}
