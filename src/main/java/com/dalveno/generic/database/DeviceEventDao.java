/*
 * Holds device events until a caller reads them in id order and deletes the ids it handled; events
 * added after that read are kept.
 */
package com.dalveno.generic.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import event.DeviceEvent;

@Dao
public interface DeviceEventDao {
    @Insert
    void insert(DeviceEvent event);

    @Query("SELECT * FROM device_event ORDER BY id")
    List<DeviceEvent> getAll();

    @Query("DELETE FROM device_event WHERE id IN (:ids)")
    void deleteByIds(List<Long> ids);
}
