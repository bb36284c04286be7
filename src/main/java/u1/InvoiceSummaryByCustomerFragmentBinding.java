package u1;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of invoice_summary_by_customer_fragment: the rows of the invoice summary by customer. */
public class InvoiceSummaryByCustomerFragmentBinding extends BaseBinding {
    public final LinearLayout container;

    public InvoiceSummaryByCustomerFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        container = root.findViewById(R.id.container);
    }
}
