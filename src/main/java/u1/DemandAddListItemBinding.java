package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of demand_add_list_item; no code reads its views yet. */
public class DemandAddListItemBinding extends BaseBinding {
    public DemandAddListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
