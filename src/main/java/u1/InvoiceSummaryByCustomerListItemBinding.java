package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of invoice_summary_by_customer_list_item: one row of the invoice summary by customer. */
public class InvoiceSummaryByCustomerListItemBinding extends InvoiceSummaryRowBinding {
    public InvoiceSummaryByCustomerListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
