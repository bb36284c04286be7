package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of order_summary_by_customer_list_item; no code reads its views yet. */
public class OrderSummaryByCustomerListItemBinding extends BaseBinding {
    public OrderSummaryByCustomerListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
