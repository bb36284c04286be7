package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of akij_order_add_fragment_item; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class AcmeOrderAddFragmentItemBinding
        extends databinding.ItemOrderAddBinding {
    public AcmeOrderAddFragmentItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
