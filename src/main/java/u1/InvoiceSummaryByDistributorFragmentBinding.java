package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of invoice_summary_by_distributor_fragment; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class InvoiceSummaryByDistributorFragmentBinding
        extends databinding.DistributorSummaryFragmentBinding {
    public InvoiceSummaryByDistributorFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
