package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

import u1.BaseBinding;

/** Binding of order_summary_by_product_list_item: one product's name, quantity and amount. */
public abstract class OrderSummaryByProductListItemBinding extends BaseBinding {
    public final TextView totalText;
    public final TextView quantityText;
    public final TextView amountText;

    private Object summary;

    protected OrderSummaryByProductListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        totalText = root.findViewById(R.id.total_text);
        quantityText = root.findViewById(R.id.quantity_text);
        amountText = root.findViewById(R.id.amount_text);
    }

    public void setSummary(Object summary) {
        this.summary = summary;
        invalidateAll();
    }
}
