/*
 * Holds the views of an order's lines screen, each found by id once in the constructor. The lines
 * sit in a RecyclerView, while the campaigns go in a plain LinearLayout under their own title; a
 * total and a preview button follow. Callers fill all of these, since the class has no bind step.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;

/** Binding of akij_order_add_fragment: the order's lines, the active campaigns and the total. */
public class AcmeOrderAddFragmentBinding extends BaseBinding {
    public final TextView tvParty;
    public final RecyclerView rvLines;
    public final TextView tvCampaignTitle;
    public final LinearLayout llCampaigns;
    public final TextView tvTotal;
    public final Button btnPreview;

    public AcmeOrderAddFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvParty = root.findViewById(R.id.tv_party);
        rvLines = root.findViewById(R.id.rv_lines);
        tvCampaignTitle = root.findViewById(R.id.tv_campaign_title);
        llCampaigns = root.findViewById(R.id.ll_campaigns);
        tvTotal = root.findViewById(R.id.tv_total);
        btnPreview = root.findViewById(R.id.btn_preview);
    }
}
