package app.repository;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.Tax;

/** Repository for the taxes kept on the device. */
public class TaxRepository {
    private final AppDatabase database;
    private static TaxRepository instance;

    private TaxRepository(AppDatabase database) {
        this.database = database;
    }

    /** Lazy singleton; the database given on later calls is ignored. */
    public static synchronized TaxRepository getInstance(AppDatabase database) {
        if (instance == null) {
            instance = new TaxRepository(database);
        }
        return instance;
    }

    public LiveData<List<Tax>> getAll() {
        return database.taxDao().getAll();
    }
}
