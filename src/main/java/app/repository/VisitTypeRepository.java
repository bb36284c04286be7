/*
 * Shared repository for per-visit field rows: a save turns VisitTypeDTO items into field models
 * with VisitTypeFieldMapper and posts the insert to the main thread, and the read returns the
 * VisitKey rows of one visit as LiveData. VisitRepository calls the save with the same list it
 * stores as visits.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import entity.VisitKey;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.visittype.mapper.VisitTypeFieldMapper;
import io.reactivex.rxjava3.core.Observable;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.VisitTypeDTO;

import java.util.List;

public class VisitTypeRepository {

    private final AppDatabase database;

    private static VisitTypeRepository instance;

    private VisitTypeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The instance is created once; later database arguments are not used.
     */
    public static VisitTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (VisitTypeRepository.class) {
                if (instance == null) {
                    instance = new VisitTypeRepository(database);
                }
            }
        }
        return instance;
    }

    private static void insertVisitTypes(List<VisitTypeDTO> visitTypes, AppDatabase database) {
        database.visitTypeFieldDao().insertAll(VisitTypeFieldMapper.toFieldModelList(visitTypes));
    }

    /**
     * The insert is posted to the main looper and runs after this method returns, after any insert
     * queued earlier from the same thread.
     */
    @SuppressLint("CheckResult")
    public void saveVisitTypes(final List<VisitTypeDTO> visitTypes) {
        Observable.just(database)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((database) -> insertVisitTypes(visitTypes, database));
    }

    /**
     * Only rows for the given visit id come back; the filter lives in the DAO query.
     */
    public LiveData<List<VisitKey>> getVisitTypes(Long visitId) {
        return database.visitTypeFieldDao().getByVisitId(visitId);
    }
}
