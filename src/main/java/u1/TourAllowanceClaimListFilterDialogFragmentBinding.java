/*
 * Gives the claim list filter dialog its two date inputs, two check boxes and apply button. All
 * are found once by id under the dialog's root in the constructor.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of tour_allowance_claim_list_filter_dialog_fragment. */
public class TourAllowanceClaimListFilterDialogFragmentBinding extends BaseBinding {
    public final EditText fromDateInput;
    public final EditText toDateInput;
    public final CheckBox teamCheck;
    public final CheckBox pendingCheck;
    public final Button applyButton;

    public TourAllowanceClaimListFilterDialogFragmentBinding(
            DataBindingComponent component, View root) {
        super(component, root);
        // Resource ids are shared by all layouts, so from_date_input here and in the add form are
        // the same id. The two bindings stay separate because each searches only its own root.
        fromDateInput = root.findViewById(R.id.from_date_input);
        toDateInput = root.findViewById(R.id.to_date_input);
        teamCheck = root.findViewById(R.id.team_check);
        pendingCheck = root.findViewById(R.id.pending_check);
        applyButton = root.findViewById(R.id.apply_button);
    }
}
