/*
 * Holds the views of a cart screen, each found by id once in the constructor: the party, the lines
 * in a RecyclerView, the campaigns in a plain LinearLayout under their own title, the credit
 * option, the total, and save and preview buttons. The class has no bind step, so callers write
 * every value and attach every listener.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;

/** Binding of cart_details_fragment: the cart's lines, the campaigns, the credit option and the total. */
public class CartDetailsFragmentBinding extends BaseBinding {
    public final TextView tvParty;
    public final RecyclerView rvLines;
    public final TextView tvCampaignTitle;
    public final LinearLayout llCampaigns;
    public final TextView tvCreditOption;
    public final TextView tvTotal;
    public final Button btnSave;
    public final Button btnPreview;

    public CartDetailsFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvParty = root.findViewById(R.id.tv_party);
        rvLines = root.findViewById(R.id.rv_lines);
        tvCampaignTitle = root.findViewById(R.id.tv_campaign_title);
        llCampaigns = root.findViewById(R.id.ll_campaigns);
        tvCreditOption = root.findViewById(R.id.tv_credit_option);
        tvTotal = root.findViewById(R.id.tv_total);
        btnSave = root.findViewById(R.id.btn_save);
        btnPreview = root.findViewById(R.id.btn_preview);
    }
}
