package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of product_list_item; no code reads its views yet. */
public class ProductListItemBinding extends BaseBinding {
    public ProductListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
