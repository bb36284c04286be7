package com.dalveno.generic.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import entity.Product;
import entity.ProductEntity;

/**
 * The synced products. The lists filter by product line and product type where those ids are
 * given; the warehouse and product-group ids and the hierarchy flag filter nothing, as the synced
 * products hold neither.
 */
@Dao
public interface ProductDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Product> products);

    @Update
    void update(Product product);

    /** Stores the product under the id given. */
    default void update(Long id, Product product) {
        product.setId(id);
        update(product);
    }

    @Query("DELETE FROM product")
    void deleteAll();

    @Query("SELECT * FROM product WHERE id = :id")
    LiveData<Product> getById(Long id);

    @Query("SELECT * FROM product WHERE (:active IS NULL OR active = :active)"
            + " AND (:productLineId IS NULL OR productLineId = :productLineId)"
            + " AND (:productTypeId IS NULL OR productTypeId = :productTypeId) ORDER BY name")
    LiveData<List<Product>> find(Long productLineId, Long productTypeId, Boolean active);

    default LiveData<List<Product>> getProducts(Long productLineId, Long productTypeId, Long warehouseId, Long productGroupId) {
        return find(productLineId, productTypeId, null);
    }

    /** The products whose active flag is the one given (any, when it is null). */
    default LiveData<List<Product>> getFilteredProducts(Long productLineId, Long productTypeId, Long warehouseId,
                                                        Long productGroupId, Boolean isActive, Boolean visitTimeFlag) {
        return find(productLineId, productTypeId, isActive);
    }

    default LiveData<List<Product>> getActiveProducts(Long productLineId, Long productTypeId, Long warehouseId,
                                                      Long productGroupId, Boolean isActive, Boolean visitTimeFlag) {
        return find(productLineId, productTypeId, true);
    }

    @Query("SELECT * FROM product ORDER BY name")
    LiveData<List<ProductEntity>> getProductEntities();
    /** The synced product of that id, or null, read at once. */
    @Query("SELECT * FROM product WHERE id = :id")
    Product findById(Long id);
}
