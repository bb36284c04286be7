/*
 * Fills one by-product summary row from an OrderSummary: setSummary stores it and calls
 * invalidateAll, and bind writes the product name, the quantity and the amount.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

import model2.OrderSummary;
import u1.BaseBinding;
import util.DialogUtils;

/** Binding of order_summary_by_product_list_item: one product's name, quantity and amount. */
public abstract class OrderSummaryByProductListItemBinding extends BaseBinding {
    public final TextView totalText;
    public final TextView quantityText;
    public final TextView amountText;

    private OrderSummary summary;

    protected OrderSummaryByProductListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        totalText = root.findViewById(R.id.total_text);
        quantityText = root.findViewById(R.id.quantity_text);
        amountText = root.findViewById(R.id.amount_text);
    }

    public void setSummary(OrderSummary summary) {
        this.summary = summary;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // With no summary, all three views get empty text; with a summary but no product, only the
        // name is empty and the quantity and amount still show.
        totalText.setText(summary == null || summary.getProduct() == null ? "" : summary.getProduct().getName());
        // Quantity goes through the same formatAmount call as the amount, not through a number
        // formatter.
        quantityText.setText(summary == null ? "" : DialogUtils.formatAmount(getRoot().getContext(), summary.getQuantity()));
        amountText.setText(summary == null ? "" : DialogUtils.formatAmount(getRoot().getContext(), summary.getAmount()));
    }
}
