package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of order_summary_by_distributor_list_item; no code reads its views yet. */
public class OrderSummaryByDistributorListItemBinding extends BaseBinding {
    public OrderSummaryByDistributorListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
