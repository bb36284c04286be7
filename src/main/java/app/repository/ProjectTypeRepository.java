/*
 * Shared repository for project types: a save maps ProjectTypeDto items to entities and posts the
 * insert to the main thread, and the read returns the DAO's LiveData of Organization rows.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import entity.Organization;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.visittype.mapper.ProjectTypeMapper;
import io.reactivex.rxjava3.core.Observable;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ProjectTypeDto;

import java.util.List;

public class ProjectTypeRepository {

    private final AppDatabase database;

    private static ProjectTypeRepository instance;

    private ProjectTypeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The instance is created once; the database from later calls is not used.
     */
    public static ProjectTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ProjectTypeRepository.class) {
                if (instance == null) {
                    instance = new ProjectTypeRepository(database);
                }
            }
        }
        return instance;
    }

    private static void insertProjectTypes(List<ProjectTypeDto> projectTypes, AppDatabase database) {
        database.projectTypeDao().insertAll(ProjectTypeMapper.toEntityList(projectTypes));
    }

    /**
     * The insert runs on the main looper after this returns; the ignored Disposable is what the
     * lint suppression allows.
     */
    @SuppressLint("CheckResult")
    public void saveProjectTypes(final List<ProjectTypeDto> projectTypes) {
        Observable.just(database)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((database) -> insertProjectTypes(projectTypes, database));
    }

    /**
     * The LiveData emits again when the queued insert changes the table.
     */
    public LiveData<List<Organization>> getProjectTypes() {
        return database.projectTypeDao().getAll();
    }
}
