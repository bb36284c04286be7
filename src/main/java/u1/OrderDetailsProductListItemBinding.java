package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of order_details_product_list_item; no code reads its views yet. */
public class OrderDetailsProductListItemBinding extends BaseBinding {
    public OrderDetailsProductListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
