package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of project_demand_list_filter_dialog_fragment; no code reads its views yet. */
public class BrareZaListFilterDialogFragmentBinding extends BaseBinding {
    public BrareZaListFilterDialogFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
