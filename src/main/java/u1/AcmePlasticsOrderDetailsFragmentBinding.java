package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of akij_plastics_order_details_fragment; no code reads its views yet. */
public class AcmePlasticsOrderDetailsFragmentBinding extends BaseBinding {
    public AcmePlasticsOrderDetailsFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
