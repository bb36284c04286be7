package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of tour_allowance_claim_list_filter_dialog_fragment; no code reads its views yet. */
public class TourAllowanceClaimListFilterDialogFragmentBinding extends BaseBinding {
    public TourAllowanceClaimListFilterDialogFragmentBinding(
            DataBindingComponent component, View root) {
        super(component, root);
    }
}
