/*
 * Holds the views of an order's details screen, each found by id once in the constructor: the
 * customer and status, a container of line views, the subtotal, discount, VAT and grand total, and
 * an approval area with approve and reject buttons. Callers write every value and attach every
 * listener.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of akij_plastics_order_details_fragment: an order's customer, status, lines and totals, and its approval. */
public class AcmePlasticsOrderDetailsFragmentBinding extends BaseBinding {
    public final TextView tvCustomer;
    public final TextView tvStatus;
    public final LinearLayout llItems;
    public final TextView tvSubTotal;
    /**
     * The discount, VAT and grand total are separate views, so nothing here derives one from
     * another; callers compute and write each amount.
     */
    public final TextView tvDiscountTotal;
    public final TextView tvVatTotal;
    public final TextView tvTotalAmount;
    public final LinearLayout llApproval;
    public final Button btnApprove;
    public final Button btnReject;

    public AcmePlasticsOrderDetailsFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvCustomer = root.findViewById(R.id.tv_customer);
        tvStatus = root.findViewById(R.id.tv_status);
        llItems = root.findViewById(R.id.ll_items);
        tvSubTotal = root.findViewById(R.id.tv_sub_total);
        tvDiscountTotal = root.findViewById(R.id.tv_discount_total);
        tvVatTotal = root.findViewById(R.id.tv_vat_total);
        tvTotalAmount = root.findViewById(R.id.tv_total_amount);
        llApproval = root.findViewById(R.id.ll_approval);
        btnApprove = root.findViewById(R.id.btn_approve);
        btnReject = root.findViewById(R.id.btn_reject);
    }
}
