package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of market_target_fragment; no code reads its views yet. */
public class VelviRenFragmentBinding extends BaseBinding {
    public VelviRenFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
