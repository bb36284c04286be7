package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of product_offer_details_fragment; no code reads its views yet. */
public class ProductOfferDetailsFragmentBinding extends BaseBinding {
    public ProductOfferDetailsFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
