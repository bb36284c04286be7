package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of akij_order_add_fragment; no code reads its views yet. */
public class AcmeOrderAddFragmentBinding extends BaseBinding {
    public AcmeOrderAddFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
