package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of customer_type_count_item_layout; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class CustomerTypeCountItemLayoutBinding
        extends binding.CustomerTypeCountItemBinding {
    public CustomerTypeCountItemLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
