package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of activity_view_customer_location; no code reads its views yet. */
public class ActivityViewCustomerLocationBinding extends BaseBinding {
    public ActivityViewCustomerLocationBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
