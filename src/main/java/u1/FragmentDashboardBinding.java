package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_dashboard; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class FragmentDashboardBinding
        extends binding.DashboardBinding {
    public FragmentDashboardBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
