package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of order_summary_by_dealer_list_item: one dealer's row of the order summary. */
public class OrderSummaryByDealerListItemBinding extends PartySummaryItemBinding {
    public OrderSummaryByDealerListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
