package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of akij_plastics_product_filter_dialog_fragment; no code reads its views yet. */
public class AcmePlasticsProductFilterDialogFragmentBinding extends BaseBinding {
    public AcmePlasticsProductFilterDialogFragmentBinding(
            DataBindingComponent component, View root) {
        super(component, root);
    }
}
