package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of text_layout; no code reads its views yet. */
public class TextLayoutBinding extends BaseBinding {
    public TextLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
