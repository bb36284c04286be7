package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of order_summary_by_customer_fragment; no code reads its views yet. */
public class OrderSummaryByCustomerFragmentBinding extends BaseBinding {
    public OrderSummaryByCustomerFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
