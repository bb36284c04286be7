package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of order_summary_by_dealer_fragment; no code reads its views yet. */
public class OrderSummaryByDealerFragmentBinding extends BaseBinding {
    public OrderSummaryByDealerFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
