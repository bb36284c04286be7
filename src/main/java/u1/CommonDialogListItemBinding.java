package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of common_dialog_list_item; no code reads its views yet. */
public class CommonDialogListItemBinding extends BaseBinding {
    public CommonDialogListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
