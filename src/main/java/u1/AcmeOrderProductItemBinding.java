package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of akij_order_product_item; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class AcmeOrderProductItemBinding
        extends databinding.ItemOrderProductBinding {
    public AcmeOrderProductItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
