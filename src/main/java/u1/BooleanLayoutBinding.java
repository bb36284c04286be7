package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of boolean_layout; no code reads its views yet. */
public class BooleanLayoutBinding extends BaseBinding {
    public BooleanLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
