package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of demand_add_list_title; no code reads its views yet. */
public class DemandAddListTitleBinding extends BaseBinding {
    public DemandAddListTitleBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
