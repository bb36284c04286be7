package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of invoice_summary_by_customer_list_item; no code reads its views yet. */
public class InvoiceSummaryByCustomerListItemBinding extends BaseBinding {
    public InvoiceSummaryByCustomerListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
