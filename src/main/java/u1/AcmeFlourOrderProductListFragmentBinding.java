package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of akij_flour_order_product_list_fragment; no code reads its views yet. */
public class AcmeFlourOrderProductListFragmentBinding extends BaseBinding {
    public AcmeFlourOrderProductListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
