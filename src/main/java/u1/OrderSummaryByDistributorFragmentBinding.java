package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of order_summary_by_distributor_fragment; no code reads its views yet. */
public class OrderSummaryByDistributorFragmentBinding extends BaseBinding {
    public OrderSummaryByDistributorFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
