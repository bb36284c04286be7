package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of product_offer_list_dialog_fragment; no code reads its views yet. */
public class ProductOfferListDialogFragmentBinding extends BaseBinding {
    public ProductOfferListDialogFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
