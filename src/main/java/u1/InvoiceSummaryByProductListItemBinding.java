package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of invoice_summary_by_product_list_item; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class InvoiceSummaryByProductListItemBinding
        extends databinding.ProductSummaryItemBinding {
    public InvoiceSummaryByProductListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
