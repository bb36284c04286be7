package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of order_summary_by_user_fragment; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class OrderSummaryByUserFragmentBinding
        extends databinding.OrderSummaryByUserFragmentBinding {
    public OrderSummaryByUserFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
