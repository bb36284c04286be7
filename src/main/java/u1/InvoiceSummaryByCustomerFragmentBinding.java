package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of invoice_summary_by_customer_fragment; no code reads its views yet. */
public class InvoiceSummaryByCustomerFragmentBinding extends BaseBinding {
    public InvoiceSummaryByCustomerFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
