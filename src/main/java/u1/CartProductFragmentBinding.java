package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of cart_product_fragment; no code reads its views yet. */
public class CartProductFragmentBinding extends BaseBinding {
    public CartProductFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
