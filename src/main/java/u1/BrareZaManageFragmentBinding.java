package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of project_demand_manage_fragment; no code reads its views yet. */
public class BrareZaManageFragmentBinding extends BaseBinding {
    public BrareZaManageFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
