package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of cart_details_fragment_item; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class CartDetailsFragmentItemBinding
        extends databinding.CartItemBinding {
    public CartDetailsFragmentItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
