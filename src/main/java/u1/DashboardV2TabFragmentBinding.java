package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of dashboard_v2_tab_fragment; no code reads its views yet. */
public class DashboardV2TabFragmentBinding extends BaseBinding {
    public DashboardV2TabFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
