/*
 * Holds the views of an order's details screen, each found by id once in the constructor: the
 * customer, distributor and status, a container for the lines, four totals, and approve and reject
 * buttons. Callers fill and wire these views; the class keeps no data of its own.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of akij_flour_order_details_fragment: an akijFlour order, its lines and totals, approval. */
public class AcmeFlourOrderDetailsFragmentBinding extends BaseBinding {
    public final TextView tvCustomer;
    public final TextView tvDistributor;
    public final TextView tvStatus;
    /**
     * A LinearLayout rather than a scrolling list, so each order line shown must be a child view
     * added to it.
     */
    public final LinearLayout llItems;
    public final TextView tvSubTotal;
    public final TextView tvDiscount;
    public final TextView tvVat;
    public final TextView tvTotal;
    /**
     * No listener is set in this class, so these buttons do nothing until a caller attaches one.
     */
    public final Button btnApprove;
    public final Button btnReject;

    public AcmeFlourOrderDetailsFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvCustomer = root.findViewById(R.id.tv_customer);
        tvDistributor = root.findViewById(R.id.tv_distributor);
        tvStatus = root.findViewById(R.id.tv_status);
        llItems = root.findViewById(R.id.ll_items);
        tvSubTotal = root.findViewById(R.id.tv_sub_total);
        tvDiscount = root.findViewById(R.id.tv_discount);
        tvVat = root.findViewById(R.id.tv_vat);
        tvTotal = root.findViewById(R.id.tv_total);
        btnApprove = root.findViewById(R.id.btn_approve);
        btnReject = root.findViewById(R.id.btn_reject);
    }
}
