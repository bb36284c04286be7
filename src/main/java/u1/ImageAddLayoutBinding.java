package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of image_add_layout; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class ImageAddLayoutBinding
        extends databinding.ImageAddLayoutBinding {
    public ImageAddLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
