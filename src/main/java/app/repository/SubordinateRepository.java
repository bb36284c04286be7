/*
 * Shared repository for subordinates: a save maps SubordinateListDto items to entities and posts
 * the insert to the main thread. Reads return LiveData for all rows, for a separate list query,
 * and for a count scoped to the signed-in user's id taken from UserPrefs.
 */
package app.repository;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.LiveData;

import entity.CustomerItem;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.visittype.mapper.SubordinateMapper;
import app.common.UserPrefs;
import io.reactivex.rxjava3.core.Observable;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.SubordinateListDto;

import java.util.List;

public class SubordinateRepository {

    private final AppDatabase database;

    private static SubordinateRepository instance;

    private SubordinateRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * First call decides the instance and its database; later arguments are ignored.
     */
    public static SubordinateRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (SubordinateRepository.class) {
                if (instance == null) {
                    instance = new SubordinateRepository(database);
                }
            }
        }
        return instance;
    }

    private static void insertSubordinates(List<SubordinateListDto> subordinates, AppDatabase database) {
        database.subordinateDao().insertAll(SubordinateMapper.toEntityList(subordinates));
    }

    /**
     * Queues the mapped insert on the main looper, so it takes effect after this method returns.
     */
    @SuppressLint("CheckResult")
    public void saveSubordinates(final List<SubordinateListDto> subordinates) {
        Observable.just(database)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((database) -> insertSubordinates(subordinates, database));
    }

    public LiveData<List<CustomerItem>> getSubordinates() {
        return database.subordinateDao().getAll();
    }

    public LiveData<Integer> getSubordinateCount(Context context) {
        // The user id is read once, now; the returned LiveData stays bound to it, so a later user
        // change needs a new call to count for the new id.
        Long parentUserId = UserPrefs.getUserId(context);
        return database.subordinateDao().getCount(parentUserId);
    }

    /**
     * A different DAO query from getSubordinates; both return CustomerItem rows.
     */
    public LiveData<List<CustomerItem>> getSubordinateList() {
        return database.subordinateDao().getList();
    }

}
