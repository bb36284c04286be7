/*
 * Shared repository for product lines that saves DTO lists through the DAO and reads all or only
 * active rows as LiveData. Its static helpers convert between ProductLineEntity and Holiday
 * options: toOptions and toOption build Holiday values from entities, and toFirstEntity builds one
 * entity from the head of a Holiday list. Saves are posted to the main thread and finish after the
 * call returns, so a read started right after a save may first deliver the old rows.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import entity.ProductLineEntity;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.visittype.mapper.ProductLineMapper;
import io.reactivex.rxjava3.core.Observable;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ProductLineDTO;

import java.util.ArrayList;
import java.util.List;

import model2.Holiday;

import util.CollectionUtils;

public class ProductLineRepository {
    private final AppDatabase database;
    private static ProductLineRepository instance;
    /**
     * The constructor is public, so code can make instances apart from the one getInstance shares;
     * each such instance works on whatever database it is given.
     */
    public ProductLineRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The first call fixes the shared instance and its database; later arguments are not used.
     */
    public static ProductLineRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ProductLineRepository.class) {
                if (instance == null) {
                    instance = new ProductLineRepository(database);
                }
            }
        }
        return instance;
    }

    private static void insertProductLines(List<ProductLineDTO> productLines, AppDatabase database) {
        database.productLineDao().insertAll(ProductLineMapper.toEntityList(productLines));
    }

    /**
     * The mapped insert is posted to the main looper, so it runs after this method returns, in the
     * order saves were queued.
     */
    @SuppressLint("CheckResult")
    public void saveProductLines(final List<ProductLineDTO> productLines) {
        Observable.just(database)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((database) -> insertProductLines(productLines, database));
    }

    /**
     * Unlike getAll, this returns every row from the DAO's getAll query, not only the active ones.
     */
    public LiveData<List<ProductLineEntity>> getProductLines() {
        return database.productLineDao().getAll();
    }

    /** The active ones, under the name the order screens call. */
    public LiveData<List<ProductLineEntity>> getAll() {
        return getActiveProductLines();
    }

    public LiveData<List<ProductLineEntity>> getActiveProductLines() {
        return database.productLineDao().getActive();
    }

    /**
     * Only the first element is read, and a null or empty list gives null. Name, code and id are
     * copied.
     */
    public static ProductLineEntity toFirstEntity(List<Holiday> model) {
        Holiday data = CollectionUtils.isNotEmpty(model) ? model.get(0) : null;
        ProductLineEntity productLine = null;
        // A non-empty list whose first element is null also yields null here.
        if (data != null) {
            productLine = new ProductLineEntity();
            productLine.setName(data.getName());
            productLine.setCode(data.getCode());
            productLine.setId(data.getId());
        }
        return productLine;
    }

    /**
     * A null list gives null, not an empty list, and each null entity becomes a null entry; for
     * example [a, null, b] gives [option(a), null, option(b)], keeping size and order.
     */
    public static List<Holiday> toOptions(List<ProductLineEntity> entities) {
        List<Holiday> result = null;
        if (entities != null) {
            result = new ArrayList<>();
            for (ProductLineEntity entity : entities) {
                Holiday o = toOption(entity);
                result.add(o);
            }
        }
        return result;
    }

    /**
     * Only id and name go into the option; the entity's code is not carried over.
     */
    public static Holiday toOption(ProductLineEntity entity) {
        return entity != null ? new Holiday(entity.getId(), entity.getName()) : null;
    }
}
