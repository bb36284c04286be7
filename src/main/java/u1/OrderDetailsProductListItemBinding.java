package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of order_details_product_list_item: one line of an order, as a previewed order shows it. */
public class OrderDetailsProductListItemBinding extends OrderProductListItemBinding {
    public OrderDetailsProductListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
