package repository;

import com.dalveno.generic.database.AppDatabase;

import app.repository.LocalStore;

/** The tour-plan cache under the name the worker uses: the same store as LocalStore. */
public class TourPlanCacheRepository extends LocalStore {
    private TourPlanCacheRepository(AppDatabase database) {
        super(database);
    }

    public static TourPlanCacheRepository getInstance(AppDatabase database) {
        return new TourPlanCacheRepository(database);
    }
}
