package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of sales_target_fragment; no code reads its views yet. */
public class SalesTargetFragmentBinding extends BaseBinding {
    public SalesTargetFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
