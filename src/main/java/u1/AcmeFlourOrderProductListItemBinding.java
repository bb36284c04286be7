package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of akij_flour_order_product_list_item; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class AcmeFlourOrderProductListItemBinding
        extends databinding.AkijFlourOrderProductListItemBinding {
    public AcmeFlourOrderProductListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
