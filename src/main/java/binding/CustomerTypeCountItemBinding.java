package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

import u1.BaseBinding;

/** Binding of customer_type_count_item_layout: the customer count of one customer type. */
public abstract class CustomerTypeCountItemBinding extends BaseBinding {
    public final TextView countText;

    /** Held only: the caller writes the count itself. */
    private Object item;

    protected CustomerTypeCountItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        countText = root.findViewById(R.id.count_text);
    }

    public void bind(Object item) {
        this.item = item;
        invalidateAll();
    }
}
