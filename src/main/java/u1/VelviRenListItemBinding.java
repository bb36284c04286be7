package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of market_target_list_item; no code reads its views yet. */
public class VelviRenListItemBinding extends BaseBinding {
    public VelviRenListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
