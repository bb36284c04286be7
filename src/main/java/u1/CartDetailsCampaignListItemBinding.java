package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of cart_details_campaign_list_item; no code reads its views yet. */
public class CartDetailsCampaignListItemBinding extends BaseBinding {
    public CartDetailsCampaignListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
