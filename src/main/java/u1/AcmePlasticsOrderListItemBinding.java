package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of akij_plastics_order_list_item_layout; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class AcmePlasticsOrderListItemBinding
        extends app.databinding.FenroBexItemBinding {
    public AcmePlasticsOrderListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
