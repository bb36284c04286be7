package com.dalveno.generic.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.dalveno.generic.dto.LocationPointDTO;

import entity.AppLogEntity;
import event.DeviceEvent;

/** The app's local store: what waits to be uploaded and what screens read offline. */
@Database(entities = {DeviceEvent.class, AppLogEntity.class, LocationPointDTO.PointDTO.class},
        version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {
    public abstract DeviceEventDao deviceEventDao();

    public abstract AppLogDao appLogDao();

    public abstract LocationPointDao locationPointDao();
}
