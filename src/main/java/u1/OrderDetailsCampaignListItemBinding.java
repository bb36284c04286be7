package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of order_details_campaign_list_item; no code reads its views yet. */
public class OrderDetailsCampaignListItemBinding extends BaseBinding {
    public OrderDetailsCampaignListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
