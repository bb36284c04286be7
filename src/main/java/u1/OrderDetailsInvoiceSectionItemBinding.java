package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of order_details_invoice_section_item; no code reads its views yet. */
public class OrderDetailsInvoiceSectionItemBinding extends BaseBinding {
    public OrderDetailsInvoiceSectionItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
