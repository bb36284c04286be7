package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import app.entity.UnitEntity;

/**
 * The units of measure on the device. The app syncs none (no unit source is named by its code), so
 * the list is empty.
 */
public class UnitRepository {
    public static UnitRepository getInstance(AppDatabase database) {
        return new UnitRepository();
    }

    public LiveData<List<UnitEntity>> getActiveUnits() {
        return new MutableLiveData<>(new ArrayList<>());
    }
}
