package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of cart_product_item; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class CartProductItemBinding
        extends com.dalveno.drinkwell.databinding.CartProductItemBinding {
    public CartProductItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
