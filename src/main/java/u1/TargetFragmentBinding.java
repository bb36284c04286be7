package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of target_fragment; no code reads its views yet. */
public class TargetFragmentBinding extends BaseBinding {
    public TargetFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
