package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import u1.InvoiceSummaryRowBinding;

/** Binding of invoice_summary_by_distributor_list_item: one row of the invoice summary by distributor. */
public abstract class DistributorSummaryItemBinding extends InvoiceSummaryRowBinding {
    protected DistributorSummaryItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
