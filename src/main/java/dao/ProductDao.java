package dao;

import android.content.Context;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ProductDTO;

import app.visittype.mapper.ProductMapper;

/** The products synced to the device, read one at a time. */
public class ProductDao {
    private final com.dalveno.generic.database.ProductDao products;

    public ProductDao(Context context) {
        products = ((DalveNoApplication) context.getApplicationContext()).getDatabase().productDao();
    }

    /** The synced product, or null when none has that id. */
    public ProductDTO getProduct(Long id) {
        return ProductMapper.toDto(products.findById(id));
    }

    /** getProduct, under the name the invoice summary calls it by. */
    public ProductDTO findById(Long id) { return getProduct(id); }
}
