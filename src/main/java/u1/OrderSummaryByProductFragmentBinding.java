package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of order_summary_by_product_fragment; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class OrderSummaryByProductFragmentBinding
        extends databinding.OrderSummaryByProductFragmentBinding {
    public OrderSummaryByProductFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
