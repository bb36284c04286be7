package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of order_product_list_item; no code reads its views yet. */
public class OrderProductListItemBinding extends BaseBinding {
    public OrderProductListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
