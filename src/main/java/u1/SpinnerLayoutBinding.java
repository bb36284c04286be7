package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of spinner_layout; no code reads its views yet. */
public class SpinnerLayoutBinding extends BaseBinding {
    public SpinnerLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
