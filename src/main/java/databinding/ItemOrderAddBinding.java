/*
 * Binds one line of an order under construction to its row views. setOrderDetail stores the line
 * and calls invalidateAll; bind then writes the product name, the formatted quantity and offer
 * price, and the sub-total into the views. The editable fields and the delete button are public so
 * the screen holding the row can read the input and attach handlers.
 */
package databinding;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;

import u1.BaseBinding;
import util.DialogUtils;

/** Binding of akij_order_add_fragment_item: one line of the order being added. */
public abstract class ItemOrderAddBinding extends BaseBinding {
    public final EditText etQuantity;
    public final EditText etOfferPrice;
    public final TextView tvSubTotal;
    public final TextView tvDiscount;
    public final Button btnDelete;
    public final View divider;
    private final TextView tvProductName;

    /**
     * The line shown; while it is null, bind returns at once and every view keeps the text it last
     * had.
     */
    private OrderDetailsBaseDTO orderDetail;

    protected ItemOrderAddBinding(DataBindingComponent component, View root) {
        super(component, root);
        etQuantity = root.findViewById(R.id.et_quantity);
        etOfferPrice = root.findViewById(R.id.et_offer_price);
        tvSubTotal = root.findViewById(R.id.tv_sub_total);
        tvDiscount = root.findViewById(R.id.tv_discount);
        btnDelete = root.findViewById(R.id.btn_delete);
        divider = root.findViewById(R.id.divider);
        tvProductName = root.findViewById(R.id.tv_product_name);
    }

    public void setOrderDetail(OrderDetailsBaseDTO orderDetail) {
        this.orderDetail = orderDetail;
        invalidateAll();
    }

    /** The line's product, quantity, offer price and sub-total. */
    @Override
    protected void bind() {
        if (orderDetail == null) return;
        Context context = getRoot().getContext();
        tvProductName.setText(orderDetail.getProduct() == null ? null : orderDetail.getProduct().getName());
        // Quantity and offer price go through formatNumber, while the sub-total goes through
        // formatAmount with the common_taka_tv label, so only the sub-total is formatted with that
        // label.
        etQuantity.setText(DialogUtils.formatNumber(context, orderDetail.getQuantity()));
        etOfferPrice.setText(DialogUtils.formatNumber(context, orderDetail.getOfferPrice()));
        tvSubTotal.setText(DialogUtils.formatAmount(context, R.string.common_taka_tv, orderDetail.getSubTotal()));
    }
}
