package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of filter_spinner_layout; no code reads its views yet. */
public class FilterSpinnerLayoutBinding extends BaseBinding {
    public FilterSpinnerLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
