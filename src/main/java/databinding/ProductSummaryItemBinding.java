package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import u1.InvoiceSummaryRowBinding;

/** Binding of invoice_summary_by_product_list_item: one row of the invoice summary by product. */
public abstract class ProductSummaryItemBinding extends InvoiceSummaryRowBinding {
    protected ProductSummaryItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
