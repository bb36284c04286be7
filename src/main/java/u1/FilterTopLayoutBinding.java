package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of filter_top_layout; no code reads its views yet. */
public class FilterTopLayoutBinding extends BaseBinding {
    public FilterTopLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
