package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of tour_allowance_claim_add_fragment; no code reads its views yet. */
public class TourAllowanceClaimAddFragmentBinding extends BaseBinding {
    public TourAllowanceClaimAddFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
