package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of activity_invoice_summary; no code reads its views yet. */
public class ActivityInvoiceSummaryBinding extends BaseBinding {
    public ActivityInvoiceSummaryBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
