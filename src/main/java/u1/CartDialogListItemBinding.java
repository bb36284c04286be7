package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of cart_dialog_list_item; no code reads its views yet. */
public class CartDialogListItemBinding extends BaseBinding {
    public CartDialogListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
