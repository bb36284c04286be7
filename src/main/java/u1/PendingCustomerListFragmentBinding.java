package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of pending_customer_list_fragment; no code reads its views yet. */
public class PendingCustomerListFragmentBinding extends BaseBinding {
    public PendingCustomerListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
