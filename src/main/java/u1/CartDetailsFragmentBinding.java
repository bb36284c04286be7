package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of cart_details_fragment; no code reads its views yet. */
public class CartDetailsFragmentBinding extends BaseBinding {
    public CartDetailsFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
