package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of akij_flour_order_add_fragmnet_item; no code reads its views yet. */
public class AcmeFlourOrderAddFragmentItemBinding extends BaseBinding {
    public AcmeFlourOrderAddFragmentItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
