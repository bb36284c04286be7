/*
 * Finds the filter dialog's approved and pending check boxes and its apply button once in the
 * constructor. The class keeps no state, so its caller reads the checked states directly from the
 * CheckBox fields.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of site_list_filter_dialog_fragment. */
public class SiteListFilterDialogFragmentBinding extends BaseBinding {
    public final CheckBox approvedCheck;
    public final CheckBox pendingCheck;
    public final Button applyButton;

    public SiteListFilterDialogFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        approvedCheck = root.findViewById(R.id.approved_check);
        pendingCheck = root.findViewById(R.id.pending_check);
        applyButton = root.findViewById(R.id.apply_button);
    }
}
