/*
 * Shows one campaign in a cart row. setCampaign stores it and calls invalidateAll; bind then
 * writes the name, a condition text and every offer's text, each formatted by
 * CampaignTextFormatter with the root view's context.
 */
package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CampaignOfferDTO;

import app.common.CampaignTextFormatter;

/** Binding of cart_details_campaign_list_item: a campaign's name, its condition and its offers. */
public class CartDetailsCampaignListItemBinding extends BaseBinding {
    private final TextView tvCampaignName;
    private final TextView tvCondition;
    private final TextView tvOffers;
    private CampaignDTO campaign;

    public CartDetailsCampaignListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvCampaignName = root.findViewById(R.id.tv_campaign_name);
        tvCondition = root.findViewById(R.id.tv_condition);
        tvOffers = root.findViewById(R.id.tv_offers);
    }

    public void setCampaign(CampaignDTO campaign) {
        this.campaign = campaign;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // With no campaign, bind returns before touching any view, so the row keeps whatever texts
        // it showed before.
        if (campaign == null) return;
        tvCampaignName.setText(campaign.getName());
        tvCondition.setText(CampaignTextFormatter.getCampaignConditionText(getRoot().getContext(), campaign));
        StringBuilder offers = new StringBuilder();
        // A null offer list leaves the builder empty, so the offers text is blank.
        if (campaign.getCampaignOfferList() != null) {
            for (CampaignOfferDTO offer : campaign.getCampaignOfferList()) {
                String text = CampaignTextFormatter.getCampaignOfferText(getRoot().getContext(), offer);
                // Offers whose text is null are skipped, and a newline goes only between kept
                // texts: A, null and B give A, a newline, then B, with no leading or trailing
                // break.
                if (text != null) offers.append(offers.length() > 0 ? "\n" : "").append(text);
            }
        }
        tvOffers.setText(offers.toString());
    }
}
