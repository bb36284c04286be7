package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of arrow_menu_list_item; no code reads its views yet. */
public class ArrowMenuListItemBinding extends BaseBinding {
    public ArrowMenuListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
