/*
 * Finds the twelve text views of one dashboard tab once, in the constructor, and keeps them in
 * final fields. This class writes no text into them, so whatever owns the tab fills in each
 * figure.
 */
package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of dashboard_v2_tab_fragment: one text per figure of the day. */
public class DashboardV2TabFragmentBinding extends BaseBinding {
    /**
     * Each field pairs with one id in the layout, so adding a figure takes a new id there, a field
     * here and its lookup in the constructor.
     */
    public final TextView tvOrderTotal;
    public final TextView tvOrderedRetailers;
    public final TextView tvInvoiceTotal;
    public final TextView tvPaymentTotal;
    public final TextView tvPlannedRetailers;
    public final TextView tvDistributorVisits;
    public final TextView tvNewCustomers;
    public final TextView tvNewDistributors;
    public final TextView tvOrderTarget;
    public final TextView tvDeliveryTarget;
    public final TextView tvCollectionTarget;
    public final TextView tvMonthTarget;

    public DashboardV2TabFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The lookups follow super because each field is final and must be assigned exactly once,
        // inside the constructor.
        tvOrderTotal = root.findViewById(R.id.tv_order_total);
        tvOrderedRetailers = root.findViewById(R.id.tv_ordered_retailers);
        tvInvoiceTotal = root.findViewById(R.id.tv_invoice_total);
        tvPaymentTotal = root.findViewById(R.id.tv_payment_total);
        tvPlannedRetailers = root.findViewById(R.id.tv_planned_retailers);
        tvDistributorVisits = root.findViewById(R.id.tv_distributor_visits);
        tvNewCustomers = root.findViewById(R.id.tv_new_customers);
        tvNewDistributors = root.findViewById(R.id.tv_new_distributors);
        tvOrderTarget = root.findViewById(R.id.tv_order_target);
        tvDeliveryTarget = root.findViewById(R.id.tv_delivery_target);
        tvCollectionTarget = root.findViewById(R.id.tv_collection_target);
        tvMonthTarget = root.findViewById(R.id.tv_month_target);
    }
}
