package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

import app.dashboard.CustomerTypeCount;
import u1.BaseBinding;

/**
 * Binding of customer_type_count_item_layout: the customer count of one customer type. bind shows
 * the type's name; the caller writes the count itself.
 */
public abstract class CustomerTypeCountItemBinding extends BaseBinding {
    public final TextView countText;
    public final TextView nameText;

    private CustomerTypeCount item;

    protected CustomerTypeCountItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        countText = root.findViewById(R.id.count_text);
        nameText = root.findViewById(R.id.name_text);
    }

    public void bind(CustomerTypeCount item) {
        this.item = item;
        invalidateAll();
    }

    @Override
    protected void bind() {
        nameText.setText(item == null ? null : item.getName());
    }
}
