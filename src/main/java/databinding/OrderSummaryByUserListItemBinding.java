/*
 * Fills one by-user summary row from an OrderSummary and a separately set customer name. Each
 * setter stores its value and calls invalidateAll. bind writes the name first and the summary's
 * figures after, formatting quantity, amount and average through DialogUtils.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

import model2.OrderSummary;
import u1.BaseBinding;
import util.DialogUtils;

/**
 * Binding of order_summary_by_user_list_item: one user's name, counts, quantity, amount and
 * average.
 */
public abstract class OrderSummaryByUserListItemBinding extends BaseBinding {
    public final TextView nameText;
    public final TextView orderCountText;
    public final TextView quantityText;
    public final TextView amountText;
    public final TextView averageCountText;
    public final TextView orderNumbersText;

    private OrderSummary summary;
    /**
     * Set apart from the summary, so the name shows even while the summary is null.
     */
    private String customerName;

    protected OrderSummaryByUserListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        nameText = root.findViewById(R.id.name_text);
        orderCountText = root.findViewById(R.id.order_count_text);
        quantityText = root.findViewById(R.id.quantity_text);
        amountText = root.findViewById(R.id.amount_text);
        averageCountText = root.findViewById(R.id.average_count_text);
        orderNumbersText = root.findViewById(R.id.order_numbers_text);
    }

    public void setSummary(OrderSummary summary) {
        this.summary = summary;
        invalidateAll();
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
        invalidateAll();
    }

    /**
     * The user's name, the order lines counted (count), the orders (quantity), their amount, the
     * lines an order has on average and the customers ordered for (orders).
     */
    @Override
    protected void bind() {
        nameText.setText(customerName);
        // Placed after the name, so a null summary still shows the name but leaves the five figure
        // views with their previous text.
        if (summary == null) return;
        orderCountText.setText(String.valueOf(summary.getCount()));
        quantityText.setText(DialogUtils.formatAmount(getRoot().getContext(), summary.getQuantity()));
        amountText.setText(DialogUtils.formatAmount(getRoot().getContext(), summary.getAmount()));
        averageCountText.setText(DialogUtils.formatAmount(getRoot().getContext(), summary.getAverageCount()));
        // The number of entries in the orders list; for example, a list of three gives "3", and a
        // null list shows "0" rather than failing.
        orderNumbersText.setText(summary.getOrders() == null ? "0" : String.valueOf(summary.getOrders().size()));
    }
}
