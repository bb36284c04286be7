package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of text_input_layout; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class TextInputLayoutBinding extends databinding.TextInputLayoutBinding {
    public TextInputLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
