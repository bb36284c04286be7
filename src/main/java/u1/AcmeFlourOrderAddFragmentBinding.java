package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of akij_flour_order_add_fragment; no code reads its views yet. */
public class AcmeFlourOrderAddFragmentBinding extends BaseBinding {
    public AcmeFlourOrderAddFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
