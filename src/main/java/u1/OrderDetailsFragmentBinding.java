package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of order_details_fragment; no code reads its views yet. */
public class OrderDetailsFragmentBinding extends BaseBinding {
    public OrderDetailsFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
