package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of order_summary_by_distributor_list_item: one distributor's row of the order summary. */
public class OrderSummaryByDistributorListItemBinding extends PartySummaryItemBinding {
    public OrderSummaryByDistributorListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
