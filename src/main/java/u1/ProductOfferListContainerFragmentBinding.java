package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of product_offer_list_container_fragment; no code reads its views yet. */
public class ProductOfferListContainerFragmentBinding extends BaseBinding {
    public ProductOfferListContainerFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
