package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of order_details_list_item; no code reads its views yet. */
public class OrderDetailsListItemBinding extends BaseBinding {
    public OrderDetailsListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
