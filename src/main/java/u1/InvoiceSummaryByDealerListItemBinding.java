package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of invoice_summary_by_dealer_list_item; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class InvoiceSummaryByDealerListItemBinding
        extends databinding.DealerSummaryItemBinding {
    public InvoiceSummaryByDealerListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
