package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of product_list_fragment; no code reads its views yet. */
public class ProductListFragmentBinding extends BaseBinding {
    public ProductListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
