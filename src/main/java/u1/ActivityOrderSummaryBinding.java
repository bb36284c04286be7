package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of activity_order_summary; no code reads its views yet. */
public class ActivityOrderSummaryBinding extends BaseBinding {
    public ActivityOrderSummaryBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
