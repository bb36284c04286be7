package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of target_filter_dialog_fragment; no code reads its views yet. */
public class TargetFilterDialogFragmentBinding extends BaseBinding {
    public TargetFilterDialogFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
