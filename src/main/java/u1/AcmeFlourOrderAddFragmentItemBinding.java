/*
 * Shows one order line in a row. The constructor finds four text views. setLine stores the line
 * and calls invalidateAll, which marks the binding dirty and requests a rebind. When pending
 * bindings then execute, bind writes the product name, quantity, offer price and line amount.
 */
package u1;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;

import util.DialogUtils;

/** Binding of akij_flour_order_add_fragmnet_item: one line of an akijFlour order. */
public class AcmeFlourOrderAddFragmentItemBinding extends BaseBinding {
    private final TextView tvProductName;
    private final TextView tvQuantity;
    private final TextView tvPrice;
    private final TextView tvSubTotal;
    /**
     * The line that bind shows; within this class only setLine marks the binding dirty, so bind
     * runs after a line has been stored here.
     */
    private OrderDetailsBaseDTO line;

    public AcmeFlourOrderAddFragmentItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvProductName = root.findViewById(R.id.tv_product_name);
        tvQuantity = root.findViewById(R.id.tv_quantity);
        tvPrice = root.findViewById(R.id.tv_price);
        tvSubTotal = root.findViewById(R.id.tv_sub_total);
    }

    public void setLine(OrderDetailsBaseDTO line) {
        this.line = line;
        invalidateAll();
    }

    /** The product, its quantity, its offer price and the line's amount. */
    @Override
    protected void bind() {
        Context context = getRoot().getContext();
        tvProductName.setText(line.getProduct().getName());
        // The quantity is first formatted by DialogUtils.formatNumber, then passed as the argument
        // of the order_line_quantity_tv string.
        tvQuantity.setText(context.getString(R.string.order_line_quantity_tv, DialogUtils.formatNumber(context, line.getQuantity())));
        // Price and subtotal go through the same formatAmount call with the taka string, so both
        // amounts read in one format.
        tvPrice.setText(DialogUtils.formatAmount(context, R.string.common_taka_tv, line.getOfferPrice()));
        tvSubTotal.setText(DialogUtils.formatAmount(context, R.string.common_taka_tv, line.getSubTotal()));
    }
}
