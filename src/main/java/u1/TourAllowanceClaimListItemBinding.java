/*
 * Gives one row of the claim list its three texts, an approval bar view, and approve and reject
 * buttons. All are found by id under the row's root.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of tour_allowance_claim_list_item. */
public class TourAllowanceClaimListItemBinding extends BaseBinding {
    public final TextView userText;
    public final TextView tourText;
    public final TextView statusText;
    public final View approvalBar;
    public final Button approveButton;
    public final Button rejectButton;

    public TourAllowanceClaimListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        userText = root.findViewById(R.id.user_text);
        tourText = root.findViewById(R.id.tour_text);
        statusText = root.findViewById(R.id.status_text);
        // approvalBar is typed as a plain View, so any kind of view may carry approval_bar without
        // a cast failure. The buttons must be a Button or a subclass of it.
        approvalBar = root.findViewById(R.id.approval_bar);
        approveButton = root.findViewById(R.id.approve_button);
        rejectButton = root.findViewById(R.id.reject_button);
    }
}
