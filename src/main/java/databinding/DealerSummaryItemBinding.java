package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import u1.InvoiceSummaryRowBinding;

/** Binding of invoice_summary_by_dealer_list_item: one row of the invoice summary by dealer. */
public abstract class DealerSummaryItemBinding extends InvoiceSummaryRowBinding {
    protected DealerSummaryItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
