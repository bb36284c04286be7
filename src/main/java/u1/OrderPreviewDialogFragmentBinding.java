/*
 * Shows a previewed order. Its lines go into the public llItems container, which the caller fills,
 * and the caller also handles close and submit. The four totals are written from the OrderBaseDTO
 * given to setOrder.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.OrderBaseDTO;

import util.DialogUtils;

/** Binding of order_preview_dialog_fragment: a previewed order's lines and the server's totals. */
public class OrderPreviewDialogFragmentBinding extends BaseBinding {
    public final LinearLayout llItems;
    public final Button btnClose;
    public final Button btnSubmit;
    /**
     * The total texts are private, so setOrder followed by bind is the only way to change them.
     */
    private final TextView tvSubTotal;
    private final TextView tvDiscountTotal;
    private final TextView tvVatTotal;
    private final TextView tvTotalAmount;
    private OrderBaseDTO order;

    public OrderPreviewDialogFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        llItems = root.findViewById(R.id.ll_items);
        btnClose = root.findViewById(R.id.btn_close);
        btnSubmit = root.findViewById(R.id.btn_submit);
        tvSubTotal = root.findViewById(R.id.tv_sub_total);
        tvDiscountTotal = root.findViewById(R.id.tv_discount_total);
        tvVatTotal = root.findViewById(R.id.tv_vat_total);
        tvTotalAmount = root.findViewById(R.id.tv_total_amount);
    }

    public void setOrder(OrderBaseDTO order) {
        this.order = order;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // With no order yet, bind returns before touching the totals, so they stay as the layout
        // or an earlier order left them.
        if (order == null) return;
        // Each total passes its own label string resource and the order's value to formatAmount.
        // The figures shown are the order's fields as given, not sums of the rows in llItems.
        tvSubTotal.setText(DialogUtils.formatAmount(getRoot().getContext(), R.string.order_sub_total_tv, order.getSubTotal()));
        tvDiscountTotal.setText(DialogUtils.formatAmount(getRoot().getContext(), R.string.order_discount_total_tv, order.getDiscountTotal()));
        tvVatTotal.setText(DialogUtils.formatAmount(getRoot().getContext(), R.string.order_vat_total_tv, order.getVatTotal()));
        tvTotalAmount.setText(DialogUtils.formatAmount(getRoot().getContext(), R.string.order_total_amount_tv, order.getTotalAmount()));
    }
}
