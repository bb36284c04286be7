/*
 * Fills one summary row: the party's name, its quantity and its amount. The dealer, customer and
 * distributor list items extend it and add only a constructor. The name and the summary are set
 * separately, and each setter calls invalidateAll. bind writes the name as given and formats the
 * summary's quantity and amount through DialogUtils.
 */
package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

import model2.OrderSummary;
import util.DialogUtils;

/**
 * The rows of the order summary's dealer, customer and distributor tabs: the party's name, its
 * order count and its amount.
 */
public abstract class PartySummaryItemBinding extends BaseBinding {
    public final TextView nameText;
    public final TextView quantityText;
    public final TextView amountText;

    private String name;
    private OrderSummary summary;

    protected PartySummaryItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        nameText = root.findViewById(R.id.name_text);
        quantityText = root.findViewById(R.id.quantity_text);
        amountText = root.findViewById(R.id.amount_text);
    }

    public void setName(String name) {
        this.name = name;
        invalidateAll();
    }

    public void setSummary(OrderSummary summary) {
        this.summary = summary;
        invalidateAll();
    }

    @Override
    protected void bind() {
        nameText.setText(name);
        // With no summary set yet, both numbers show as empty text, so a row can show its name
        // before its summary arrives.
        quantityText.setText(summary == null ? "" : DialogUtils.formatAmount(getRoot().getContext(), summary.getQuantity()));
        amountText.setText(summary == null ? "" : DialogUtils.formatAmount(getRoot().getContext(), summary.getAmount()));
    }
}
