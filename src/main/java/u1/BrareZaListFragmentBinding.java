package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of project_demand_list_fragment; no code reads its views yet. */
public class BrareZaListFragmentBinding extends BaseBinding {
    public BrareZaListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
