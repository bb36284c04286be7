package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of akij_flour_order_details_fragment; no code reads its views yet. */
public class AcmeFlourOrderDetailsFragmentBinding extends BaseBinding {
    public AcmeFlourOrderDetailsFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
