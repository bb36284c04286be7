package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of pending_customer_list_item; no code reads its views yet. */
public class PendingCustomerListItemBinding extends BaseBinding {
    public PendingCustomerListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
