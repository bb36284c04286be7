package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of cart_filter_dialog_fragment; no code reads its views yet. */
public class CartFilterDialogFragmentBinding extends BaseBinding {
    public CartFilterDialogFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
