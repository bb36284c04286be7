package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of file_display_layout; no code reads its views yet. */
public class FileDisplayLayoutBinding extends BaseBinding {
    public FileDisplayLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
