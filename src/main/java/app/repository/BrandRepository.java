package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import app.entity.BrandEntity;

/**
 * The product brands on the device. The app syncs none (no brand source is named by its code), so
 * the list is empty.
 */
public class BrandRepository {
    public static BrandRepository getInstance(AppDatabase database) {
        return new BrandRepository();
    }

    public LiveData<List<BrandEntity>> getActiveBrands() {
        return new MutableLiveData<>(new ArrayList<>());
    }
}
