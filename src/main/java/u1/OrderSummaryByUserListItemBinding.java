package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of order_summary_by_user_list_item; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class OrderSummaryByUserListItemBinding
        extends databinding.OrderSummaryByUserListItemBinding {
    public OrderSummaryByUserListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
