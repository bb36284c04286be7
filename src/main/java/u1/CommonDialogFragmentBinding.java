package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of common_dialog_fragment; no code reads its views yet. */
public class CommonDialogFragmentBinding extends BaseBinding {
    public CommonDialogFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
