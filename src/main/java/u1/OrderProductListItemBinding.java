/*
 * Shows one order line: the product's name, its quantity and its total amount, each written into a
 * TextView that is found once in the constructor. setItem stores the line and calls invalidateAll.
 * bind overrides the BaseBinding hook and reads that stored item to fill the three views.
 */
package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;

import util.DialogUtils;

/** Binding of order_product_list_item: one line of a previewed order. */
public class OrderProductListItemBinding extends BaseBinding {
    private final TextView tvName;
    private final TextView tvQuantity;
    private final TextView tvAmount;
    private OrderDetailsBaseDTO item;

    public OrderProductListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvName = root.findViewById(R.id.tv_name);
        tvQuantity = root.findViewById(R.id.tv_quantity);
        tvAmount = root.findViewById(R.id.tv_amount);
    }

    public void setItem(OrderDetailsBaseDTO item) {
        this.item = item;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // A null item returns early, so the three views keep whatever text they showed before.
        if (item == null) return;
        tvName.setText(item.getProduct() == null ? null : item.getProduct().getName());
        tvQuantity.setText(DialogUtils.formatAmount(getRoot().getContext(), R.string.order_line_quantity_tv, item.getQuantity()));
        tvAmount.setText(DialogUtils.formatAmount(getRoot().getContext(), R.string.common_taka_tv, item.getTotalAmount()));
    }
}
