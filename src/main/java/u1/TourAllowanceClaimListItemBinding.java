package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of tour_allowance_claim_list_item; no code reads its views yet. */
public class TourAllowanceClaimListItemBinding extends BaseBinding {
    public TourAllowanceClaimListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
