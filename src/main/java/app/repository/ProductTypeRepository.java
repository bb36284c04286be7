/*
 * Shared repository for product types, mirroring the product line one: it saves DTO lists, reads
 * all or only active rows as LiveData, and converts between ProductTypeEntity and Holiday options
 * with static helpers. Saves are posted to the main thread and complete after the call returns.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import entity.ProductTypeEntity;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.visittype.mapper.ProductTypeMapper;
import io.reactivex.rxjava3.core.Observable;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ProductTypeDto;

import java.util.ArrayList;
import java.util.List;

import model2.Holiday;

import util.CollectionUtils;

public class ProductTypeRepository {
    private final AppDatabase database;
    private static ProductTypeRepository instance;
    /**
     * This constructor is public, so separate instances can exist beside the shared one, each on
     * the database it was given.
     */
    public ProductTypeRepository(AppDatabase database) {
        this.database = database;
    }

    public static ProductTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            // The lock is taken on RepositoryLock's class object, not this class, so it is shared
            // with any other code that locks on that same object.
            synchronized (RepositoryLock.class) {
                if (instance == null) {
                    instance = new ProductTypeRepository(database);
                }
            }
        }
        return instance;
    }

    private static void insertProductTypes(List<ProductTypeDto> productTypes, AppDatabase database) {
        database.productTypeDao().insertAll(ProductTypeMapper.toEntityList(productTypes));
    }

    @SuppressLint("CheckResult")
    public void saveProductTypes(final List<ProductTypeDto> productTypes) {
        // The insert is posted to the main looper and runs after this method returns; with no
        // error callback, a failure goes to RxJava's global error handler.
        Observable.just(database)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((database) -> insertProductTypes(productTypes, database));
    }

    /**
     * Returns every row from the DAO's getAll query, whereas getAll in this class returns only the
     * active ones.
     */
    public LiveData<List<ProductTypeEntity>> getProductTypes() {
        return database.productTypeDao().getAll();
    }

    /** The active ones, under the name the order screens call. */
    public LiveData<List<ProductTypeEntity>> getAll() {
        return getActiveProductTypes();
    }

    public LiveData<List<ProductTypeEntity>> getActiveProductTypes() {
        return database.productTypeDao().getActive();
    }

    /**
     * Only the first element is read, and a null or empty list gives null. Name, code and id are
     * copied.
     */
    public static ProductTypeEntity toFirstEntity(List<Holiday> model) {
        Holiday data = CollectionUtils.isNotEmpty(model) ? model.get(0) : null;
        ProductTypeEntity productType = null;
        // A null first element also gives null, the same as a null or empty list.
        if (data != null) {
            productType = new ProductTypeEntity();
            productType.setName(data.getName());
            productType.setCode(data.getCode());
            productType.setId(data.getId());
        }
        return productType;
    }

    /**
     * A null list returns null rather than an empty list; null entities become null entries, so
     * size and order match the input.
     */
    public static List<Holiday> toOptions(List<ProductTypeEntity> entities) {
        List<Holiday> result = null;
        if (entities != null) {
            result = new ArrayList<>();
            for (ProductTypeEntity entity : entities) {
                Holiday o = toOption(entity);
                result.add(o);
            }
        }
        return result;
    }

    /**
     * The option gets only id and name; the entity's code is dropped.
     */
    public static Holiday toOption(ProductTypeEntity entity) {
        return entity != null ? new Holiday(entity.getId(), entity.getName()) : null;
    }
}
