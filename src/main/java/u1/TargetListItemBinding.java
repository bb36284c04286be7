package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of target_list_item; no code reads its views yet. */
public class TargetListItemBinding extends BaseBinding {
    public TargetListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
