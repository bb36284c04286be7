package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of project_demand_list_item; no code reads its views yet. */
public class BrareZaListItemBinding extends BaseBinding {
    public BrareZaListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
