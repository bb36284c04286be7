/*
 * Shares one instance built from the first database given and returns the project form DAO's
 * measure list as LiveData, so callers observe it instead of reading it at once.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.Measure;

/** Repository for the units project sizes are measured in, as the project form reads them. */
public class MeasureRepository {

    private final AppDatabase database;

    private static MeasureRepository instance;

    private MeasureRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Any database passed after the first call has no effect on the instance returned.
     */
    public static MeasureRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (MeasureRepository.class) {
                if (instance == null) {
                    instance = new MeasureRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<List<Measure>> getMeasures() {
        return database.projectFormDao().getMeasures();
    }
}
