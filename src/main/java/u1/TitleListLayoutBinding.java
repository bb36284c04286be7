package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of title_list_layout; no code reads its views yet. */
public class TitleListLayoutBinding extends BaseBinding {
    public TitleListLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
