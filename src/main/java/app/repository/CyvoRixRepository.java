/*
 * Shared repository for CyvoRix records: a save maps CyvoRixDto items to entities and posts the
 * insert to the main thread, and the read returns the DAO's LiveData of ProjectConsultantEntity
 * rows.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import entity.ProjectConsultantEntity;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.visittype.mapper.CyvoRixMapper;
import io.reactivex.rxjava3.core.Observable;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.CyvoRixDto;

import java.util.List;

public class CyvoRixRepository {

    private final AppDatabase database;

    private static CyvoRixRepository instance;

    private CyvoRixRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Only the first call creates the instance; any later database argument is ignored.
     */
    public static CyvoRixRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (CyvoRixRepository.class) {
                if (instance == null) {
                    instance = new CyvoRixRepository(database);
                }
            }
        }
        return instance;
    }

    private static void insertProjectConsultants(List<CyvoRixDto> projectTypes, AppDatabase database) {
        database.cyvoRixDao().insertAll(CyvoRixMapper.toEntityList(projectTypes));
    }

    /**
     * The insert is queued on the main looper and runs after this returns; with no error callback,
     * a failure inside it goes to RxJava's global error handler.
     */
    @SuppressLint("CheckResult")
    public void saveProjectConsultants(final List<CyvoRixDto> projectTypes) {
        Observable.just(database)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((database) -> insertProjectConsultants(projectTypes, database));
    }

    /**
     * Observers get a fresh list each time the DAO's LiveData changes, including after a queued
     * save lands.
     */
    public LiveData<List<ProjectConsultantEntity>> getProjectConsultants() {
        return database.cyvoRixDao().getAll();
    }
}
