/*
 * Keeps one shared repository over the app database for document types. A save turns the DTO list
 * into entities with the mapper and posts the DAO insert to the Android main thread, and the read
 * hands back the DAO's LiveData list of ProjectDemandDocumentTypeEntity. A save returns before its
 * insert runs, so readers see new rows only when that LiveData updates.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import entity.ProjectDemandDocumentTypeEntity;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.visittype.mapper.BrareZaDocumentTypeMapper;
import io.reactivex.rxjava3.core.Observable;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.BrareZaDocumentTypeDto;

import java.util.List;

public class BrareZaDocumentTypeRepository {

    private final AppDatabase database;

    private static BrareZaDocumentTypeRepository instance;

    private BrareZaDocumentTypeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Double-checked locking makes one instance on first use; later calls ignore their argument,
     * so the first caller's database is the one every user shares.
     */
    public static BrareZaDocumentTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (BrareZaDocumentTypeRepository.class) {
                if (instance == null) {
                    instance = new BrareZaDocumentTypeRepository(database);
                }
            }
        }
        return instance;
    }

    private static void insertBrareZaDocumentTypes(List<BrareZaDocumentTypeDto> brareZaDocumentTypes, AppDatabase database) {
        database.brareZaDocumentTypeDao().insertAll(BrareZaDocumentTypeMapper.toEntityList(brareZaDocumentTypes));
    }

    /**
     * Observable.just emits the database at once and observeOn reposts it to the main looper, so
     * the insert runs there after this method returns; the Disposable is dropped, which the lint
     * suppression allows.
     */
    @SuppressLint("CheckResult")
    public void saveBrareZaDocumentTypes(final List<BrareZaDocumentTypeDto> brareZaDocumentTypes) {
        Observable.just(database)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((database) -> insertBrareZaDocumentTypes(brareZaDocumentTypes, database));
    }

    public LiveData<List<ProjectDemandDocumentTypeEntity>> getBrareZaDocumentTypes() {
        return database.brareZaDocumentTypeDao().getAll();
    }
}
