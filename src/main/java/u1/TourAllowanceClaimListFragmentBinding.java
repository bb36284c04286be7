package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of tour_allowance_claim_list_fragment; no code reads its views yet. */
public class TourAllowanceClaimListFragmentBinding extends BaseBinding {
    public TourAllowanceClaimListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
