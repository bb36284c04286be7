package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of akij_flour_order_list_item_layout; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class AcmeFlourOrderListItemBinding
        extends bindings.OrderItemBinding {
    public AcmeFlourOrderListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
