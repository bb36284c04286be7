package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of boolean_input_layout; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class BooleanInputLayoutBinding
        extends databinding.BooleanInputLayoutBinding {
    public BooleanInputLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
