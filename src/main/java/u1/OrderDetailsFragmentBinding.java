/*
 * Finds an order screen's views once, in the constructor: the header texts, the product line
 * container, three total texts, the approval section and four action buttons. It fills none of
 * them, so the caller sets the texts, adds product rows and wires the buttons.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.dalveno.drinkwell.R;

/** Binding of order_details_fragment: an order's party, state, lines, totals and actions. */
public class OrderDetailsFragmentBinding extends BaseBinding {
    public final TextView tvOrderId;
    public final TextView tvParty;
    public final TextView tvStatus;
    public final TextView tvCreatedAt;
    /**
     * A plain LinearLayout, so the caller adds each product line to it as a child view.
     */
    public final LinearLayout llProducts;
    public final TextView tvSubTotal;
    public final TextView tvDiscountTotal;
    public final TextView tvTotalAmount;
    public final ApproveLayoutBinding approveLayout;
    public final Button btnCloseOrder;
    public final Button btnCreateDelivery;
    public final Button btnDelete;
    public final Button btnEdit;

    public OrderDetailsFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvOrderId = root.findViewById(R.id.tv_order_id);
        tvParty = root.findViewById(R.id.tv_party);
        tvStatus = root.findViewById(R.id.tv_status);
        tvCreatedAt = root.findViewById(R.id.tv_created_at);
        llProducts = root.findViewById(R.id.ll_products);
        tvSubTotal = root.findViewById(R.id.tv_sub_total);
        tvDiscountTotal = root.findViewById(R.id.tv_discount_total);
        tvTotalAmount = root.findViewById(R.id.tv_total_amount);
        // The approval section's view is passed to DataBindingUtil.bind, which returns its
        // ApproveLayoutBinding. Its views are reached through approveLayout, not looked up here.
        approveLayout = DataBindingUtil.bind(root.findViewById(R.id.approve_layout));
        btnCloseOrder = root.findViewById(R.id.btn_close_order);
        btnCreateDelivery = root.findViewById(R.id.btn_create_delivery);
        btnDelete = root.findViewById(R.id.btn_delete);
        btnEdit = root.findViewById(R.id.btn_edit);
    }
}
