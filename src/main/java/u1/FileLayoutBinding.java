package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of file_layout; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class FileLayoutBinding
        extends databinding.FileLayoutBinding {
    public FileLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
