/*
 * Shared repository for visit statuses: a save maps VisitStatusDTO items to entities and posts the
 * insert to the main thread, and four reads return LiveData lists from the DAO's all, active,
 * pending and completed queries. A save finishes only after the call returns, so observers see its
 * rows when the LiveData next emits.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import entity.VisitStatusEntity;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.visittype.mapper.VisitStatusMapper;
import io.reactivex.rxjava3.core.Observable;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.VisitStatusDTO;

import java.util.List;

public class VisitStatusRepository {
    private final AppDatabase database;
    private static VisitStatusRepository instance;

    /**
     * The constructor is public, so instances apart from the shared one can be made, each using
     * its own database.
     */
    public VisitStatusRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Only the first call creates the shared instance; later database arguments are ignored.
     */
    public static VisitStatusRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (VisitStatusRepository.class) {
                if (instance == null) {
                    instance = new VisitStatusRepository(database);
                }
            }
        }
        return instance;
    }

    private static void insertVisitStatuses(List<VisitStatusDTO> visitStatuses, AppDatabase database) {
        database.visitStatusDao().insertAll(VisitStatusMapper.toEntityList(visitStatuses));
    }

    /**
     * Queues the insert on the main looper; with no error callback, a failure goes to RxJava's
     * global error handler.
     */
    @SuppressLint("CheckResult")
    public void saveVisitStatuses(final List<VisitStatusDTO> visitStatuses) {
        Observable.just(database)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((database) -> insertVisitStatuses(visitStatuses, database));
    }

    public LiveData<List<VisitStatusEntity>> getVisitStatuses() {
        return database.visitStatusDao().getAll();
    }

    /**
     * The active, pending and completed getters differ only in which DAO query they call.
     */
    public LiveData<List<VisitStatusEntity>> getActiveVisitStatuses() {
        return database.visitStatusDao().getActive();
    }

    public LiveData<List<VisitStatusEntity>> getPendingVisitStatuses() {
        return database.visitStatusDao().getPending();
    }

    public LiveData<List<VisitStatusEntity>> getCompletedVisitStatuses() {
        return database.visitStatusDao().getCompleted();
    }
}
