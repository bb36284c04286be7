package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of sync_list_item; no code reads its views yet. */
public class SyncListItemBinding extends BaseBinding {
    public SyncListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
