/*
 * Shared repository for products that writes through the product DAO and reads products back as
 * LiveData, either by id or by four filter ids plus flags. Every write (clear all, bulk insert,
 * single update) is posted to the Android main thread and runs after the calling method returns.
 * Writes posted from the same thread reach the main looper in call order, so clearAllProducts
 * followed by saveProducts clears before it inserts. The two order-named getters only forward to
 * the filtered and active queries.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import entity.Product;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.visittype.mapper.ProductMapper;
import io.reactivex.rxjava3.core.Observable;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ProductDTO;

import java.util.List;

public class ProductRepository {

    private final AppDatabase database;

    private static ProductRepository instance;

    private ProductRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Lazily creates the one instance; the database given on later calls is ignored.
     */
    public static ProductRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ProductRepository.class) {
                if (instance == null) {
                    instance = new ProductRepository(database);
                }
            }
        }
        return instance;
    }

    /**
     * Static helper that does the actual delete, run from the queued lambda in the public
     * clearAllProducts.
     */
    private static void clearAllProducts(AppDatabase database) {
        database.productDao().deleteAll();
    }

    private static void insertProducts(List<ProductDTO> products, AppDatabase database) {
        database.productDao().insertAll(ProductMapper.toEntityList(products));
    }

    /**
     * Updates the row keyed by the DTO's own id with the mapped entity; the caller must pass a
     * non-null product, which saveProduct checks.
     */
    private static void updateProduct(ProductDTO product, AppDatabase database) {
        database.productDao().update(product.getId(), ProductMapper.toEntity(product));
    }

    /**
     * Only queues the delete; rows are still present when this method returns and go once the main
     * looper runs the task.
     */
    @SuppressLint("CheckResult")
    public void clearAllProducts() {
        Observable.just(database)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((database) -> clearAllProducts(database));
    }

    /**
     * The id is passed to the DAO unchanged; what a null id yields depends on the DAO query.
     */
    public LiveData<Product> getProduct(Long id) {
        return database.productDao().getById(id);
    }



    /**
     * The four ids go to the DAO in this order; swapping any of them would filter on the wrong
     * column.
     */
    public LiveData<List<Product>> getProducts(Long productLineId, Long productTypeId, Long warehouseId, Long productGroupId) {
         return database.productDao().getProducts(productLineId, productTypeId, warehouseId, productGroupId);
     }

    /**
     * Same filter ids as getProducts plus the isActive and visitTimeFlag flags, all passed through
     * to the DAO unchanged.
     */
    public LiveData<List<Product>> getFilteredProducts(Long productLineId, Long productTypeId, Long warehouseId, Long productGroupId, Boolean isActive, Boolean visitTimeFlag) {
        return database.productDao().getFilteredProducts(productLineId, productTypeId, warehouseId, productGroupId, isActive, visitTimeFlag);
    }

    public LiveData<List<Product>> getActiveProducts(Long productLineId, Long productTypeId, Long warehouseId, Long productGroupId, Boolean isActive, Boolean visitTimeFlag) {
        return database.productDao().getActiveProducts(productLineId, productTypeId, warehouseId, productGroupId, isActive, visitTimeFlag);
    }

    /** The products of a primary order: getFilteredProducts, under the name the cart calls. */
    public LiveData<List<Product>> getPrimaryOrderProducts(Long productLineId, Long productTypeId, Long warehouseId, Long productGroupId, Boolean isActive, Boolean visitTimeFlag) {
        return getFilteredProducts(productLineId, productTypeId, warehouseId, productGroupId, isActive, visitTimeFlag);
    }

    /** The products of a secondary order: getActiveProducts, under the name the cart calls. */
    public LiveData<List<Product>> getFenroBexProducts(Long productLineId, Long productTypeId, Long warehouseId, Long productGroupId, Boolean isActive, Boolean visitTimeFlag) {
        return getActiveProducts(productLineId, productTypeId, warehouseId, productGroupId, isActive, visitTimeFlag);
    }

    /**
     * Each call queues its own insert on the main looper; the Disposable is dropped, which the
     * lint suppression allows.
     */
    @SuppressLint("CheckResult")
    public void saveProducts(final List<ProductDTO> products) {
        Observable.just(database)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((database) -> insertProducts(products, database));
    }

    @SuppressLint("CheckResult")
    public void saveProduct(final ProductDTO product) {
        // A null product returns without queuing anything, so updateProduct never sees null.
        if (product != null) {
            Observable.just(database)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((database) -> updateProduct(product, database));
        }
    }

}
