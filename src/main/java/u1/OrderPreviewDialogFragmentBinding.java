package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of order_preview_dialog_fragment; no code reads its views yet. */
public class OrderPreviewDialogFragmentBinding extends BaseBinding {
    public OrderPreviewDialogFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
