/*
 * Shared repository for visits that saves one VisitTypeDTO list into two tables: VisitTypeMapper
 * builds visit rows for the visit DAO, and the same list goes to VisitTypeRepository for its field
 * rows. Both inserts are posted to the main thread in that order and run after saveVisits returns.
 * Reads return visits as LiveData, filtered by the DAO into all, active, pending and completed
 * sets.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import entity.VisitEntity;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.visittype.mapper.VisitTypeMapper;
import io.reactivex.rxjava3.core.Observable;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.VisitTypeDTO;

import java.util.List;

public class VisitRepository {

    private final AppDatabase database;

    private static VisitRepository instance;

    private VisitRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Lazily made once; the database from later calls is ignored.
     */
    public static VisitRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (VisitRepository.class) {
                if (instance == null) {
                    instance = new VisitRepository(database);
                }
            }
        }
        return instance;
    }

    private static void insertVisits(List<VisitTypeDTO> visits, AppDatabase database) {
        database.visitDao().insertAll(VisitTypeMapper.toModelList(visits));
    }

    @SuppressLint("CheckResult")
    public void saveVisits(final List<VisitTypeDTO> visits) {
        Observable.just(database)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((database) -> insertVisits(visits, database));
        // This runs right away, so the field insert is queued just behind the visit insert on the
        // main looper; it uses this database only if VisitTypeRepository has not already been
        // created with another one.
        VisitTypeRepository repository = VisitTypeRepository.getInstance(database);
        repository.saveVisitTypes(visits);
    }

    /**
     * Each getter maps to its own DAO query, and the filter for each set lives in that query.
     */
    public LiveData<List<VisitEntity>> getVisits() {
        return database.visitDao().getAll();
    }

    public LiveData<List<VisitEntity>> getActiveVisits() {
        return database.visitDao().getActive();
    }

    public LiveData<List<VisitEntity>> getPendingVisits() {
        return database.visitDao().getPending();
    }

    public LiveData<List<VisitEntity>> getCompletedVisits() {
        return database.visitDao().getCompleted();
    }
}
