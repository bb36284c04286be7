package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of order_summary_by_customer_list_item: one customer's row of the order summary. */
public class OrderSummaryByCustomerListItemBinding extends PartySummaryItemBinding {
    public OrderSummaryByCustomerListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
