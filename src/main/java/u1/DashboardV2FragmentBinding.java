package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of dashboard_v2_fragment; no code reads its views yet. */
public class DashboardV2FragmentBinding extends BaseBinding {
    public DashboardV2FragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
