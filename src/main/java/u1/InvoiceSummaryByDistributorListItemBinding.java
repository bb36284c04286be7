package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of invoice_summary_by_distributor_list_item; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class InvoiceSummaryByDistributorListItemBinding
        extends databinding.DistributorSummaryItemBinding {
    public InvoiceSummaryByDistributorListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
