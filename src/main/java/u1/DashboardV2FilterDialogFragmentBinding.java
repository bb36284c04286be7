package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of dashboard_v2_filter_dialog_fragment; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class DashboardV2FilterDialogFragmentBinding
        extends binding.DashboardV2FilterDialogFragmentBinding {
    public DashboardV2FilterDialogFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
