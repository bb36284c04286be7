package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of image_layout; no code reads its views yet. */
public class ImageLayoutBinding extends BaseBinding {
    public ImageLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
