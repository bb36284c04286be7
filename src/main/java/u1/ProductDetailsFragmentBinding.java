package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of product_details_fragment; no code reads its views yet. */
public class ProductDetailsFragmentBinding extends BaseBinding {
    public ProductDetailsFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
