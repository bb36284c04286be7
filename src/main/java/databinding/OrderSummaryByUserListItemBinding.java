package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

import u1.BaseBinding;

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

    private Object summary;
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

    public void setSummary(Object summary) {
        this.summary = summary;
        invalidateAll();
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
        invalidateAll();
    }

    @Override
    protected void bind() {
        nameText.setText(customerName);
    }
}
