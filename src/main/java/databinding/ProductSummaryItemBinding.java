package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

import u1.BaseBinding;

/** Binding of invoice_summary_by_product_list_item: one row of the invoice summary by product. */
public abstract class ProductSummaryItemBinding extends BaseBinding {
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;

    /** Held only. */
    private Object summary;

    protected ProductSummaryItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        textView1 = root.findViewById(R.id.text_view1);
        textView2 = root.findViewById(R.id.text_view2);
        textView3 = root.findViewById(R.id.text_view3);
    }

    public void setSummary(Object summary) {
        this.summary = summary;
        invalidateAll();
    }
}
