package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of product_offer_list_container_item; no code reads its views yet. */
public class ProductOfferListContainerItemBinding extends BaseBinding {
    public ProductOfferListContainerItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
