package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of simple_list_item; no code reads its views yet. */
public class SimpleListItemBinding extends BaseBinding {
    public SimpleListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
