/*
 * Appends one timestamped message per log call to the app log table through appLogDao. create and
 * getInstance each return a new logger over the database they are given.
 */
package app.repository;

import com.dalveno.generic.database.AppDatabase;

import entity.AppLogEntity;

/** Writes lines of the app's own log (location tracking, updates) to the local store. */
public class LocationLogger {
    private final AppDatabase database;

    private LocationLogger(AppDatabase database) {
        this.database = database;
    }

    public static LocationLogger create(AppDatabase database) {
        return new LocationLogger(database);
    }

    public static LocationLogger getInstance(AppDatabase database) { return create(database); }

    public void log(String message) {
        AppLogEntity entry = new AppLogEntity();
        entry.setMessage(message);
        // The time is wall-clock milliseconds since the epoch, taken when log is called.
        entry.setTime(System.currentTimeMillis());
        database.appLogDao().insert(entry);
    }
}
