/*
 * Base for the invoice summary rows, whose subclasses only pass their root. It finds three text
 * views and keeps the summary given to setSummary, and bind writes that summary into the views.
 */
package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

import model2.InvoiceSummary;
import util.DialogUtils;

/**
 * The rows of the invoice summary's tabs: the product's or party's name, the invoice count (for a
 * product, the invoiced quantity) and the amount.
 */
public abstract class InvoiceSummaryRowBinding extends BaseBinding {
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;

    private InvoiceSummary summary;

    protected InvoiceSummaryRowBinding(DataBindingComponent component, View root) {
        super(component, root);
        textView1 = root.findViewById(R.id.text_view1);
        textView2 = root.findViewById(R.id.text_view2);
        textView3 = root.findViewById(R.id.text_view3);
    }

    public void setSummary(InvoiceSummary summary) {
        this.summary = summary;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // A null summary returns early, so the views keep whatever text they last showed.
        if (summary == null) return;
        // The first party that is not null wins, in the order product, dealer, distributor,
        // customer. A summary with no product but a dealer shows the dealer's name, and one with
        // none of the four shows empty text.
        textView1.setText(summary.getProduct() != null ? summary.getProduct().getName()
                : summary.getDealer() != null ? summary.getDealer().getName()
                : summary.getDistributor() != null ? summary.getDistributor().getName()
                : summary.getCustomer() != null ? summary.getCustomer().getCustomerName() : "");
        textView2.setText(DialogUtils.formatAmount(getRoot().getContext(), summary.getCount()));
        textView3.setText(DialogUtils.formatAmount(getRoot().getContext(), summary.getAmount()));
    }
}
