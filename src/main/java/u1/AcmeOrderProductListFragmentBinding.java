package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of akij_order_product_list_fragment; no code reads its views yet. */
public class AcmeOrderProductListFragmentBinding extends BaseBinding {
    public AcmeOrderProductListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
