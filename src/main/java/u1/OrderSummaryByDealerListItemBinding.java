package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of order_summary_by_dealer_list_item; no code reads its views yet. */
public class OrderSummaryByDealerListItemBinding extends BaseBinding {
    public OrderSummaryByDealerListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
