package app.repository;

import com.dalveno.generic.database.AppDatabase;

import app.cache.CachedValue;

/** Values kept on the device by key (the tour-plan cache), read and written at once. */
public class LocalStore {
    private final AppDatabase database;

    protected LocalStore(AppDatabase database) {
        this.database = database;
    }

    public static LocalStore getInstance(AppDatabase database) {
        return new LocalStore(database);
    }

    public void save(CachedValue value) {
        database.cachedValueDao().insert(value);
    }

    /** The value kept under the key, or null. */
    public CachedValue get(String key) {
        return database.cachedValueDao().get(key);
    }

    public void remove(String key) {
        database.cachedValueDao().delete(key);
    }
}
