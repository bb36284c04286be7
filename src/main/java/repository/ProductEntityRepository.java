/*
 * This class is a thin wrapper that exposes the product DAO's LiveData query on the database it
 * was built with.
 */
package repository;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.ProductEntity;

/** The synced products, all of them by name. */
public class ProductEntityRepository {
    private final AppDatabase database;

    private ProductEntityRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Despite its name, this method returns a new wrapper on every call rather than a shared
     * instance.
     */
    public static ProductEntityRepository getInstance(AppDatabase database) {
        return new ProductEntityRepository(database);
    }

    public LiveData<List<ProductEntity>> getProductEntities() {
        return database.productDao().getProductEntities();
    }
}
