package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of filter_status_layout; no code reads its views yet. */
public class FilterStatusLayoutBinding extends BaseBinding {
    public FilterStatusLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
