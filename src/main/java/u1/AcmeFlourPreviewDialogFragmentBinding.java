package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of akij_flour_preview_dialog_fragment; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class AcmeFlourPreviewDialogFragmentBinding
        extends bindings.PreviewDialogBinding {
    public AcmeFlourPreviewDialogFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
