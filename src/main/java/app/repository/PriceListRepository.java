package app.repository;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.PriceList;

/** Repository for the price lists kept on the device. */
public class PriceListRepository {
    private final AppDatabase database;
    private static PriceListRepository instance;

    private PriceListRepository(AppDatabase database) {
        this.database = database;
    }

    /** Lazy singleton; the database given on later calls is ignored. */
    public static synchronized PriceListRepository getInstance(AppDatabase database) {
        if (instance == null) {
            instance = new PriceListRepository(database);
        }
        return instance;
    }

    public LiveData<List<PriceList>> getAll() {
        return database.priceListDao().getAll();
    }
}
