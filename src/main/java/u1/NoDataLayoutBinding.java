package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of no_data_layout; no code reads its views yet. */
public class NoDataLayoutBinding extends BaseBinding {
    public NoDataLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
