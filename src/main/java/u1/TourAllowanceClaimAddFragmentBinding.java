/*
 * Gives the tour allowance claim form its spinner, four text inputs and submit button as fields.
 * Each is found once by id under the inflated root when the binding is built.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of tour_allowance_claim_add_fragment. */
public class TourAllowanceClaimAddFragmentBinding extends BaseBinding {
    public final Spinner tourTypeSpinner;
    public final EditText fromDateInput;
    public final EditText toDateInput;
    public final EditText amountInput;
    public final EditText descriptionInput;
    public final Button submitButton;

    public TourAllowanceClaimAddFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each lookup searches only the subtree under root. An id missing from the layout leaves
        // its field null, and a view of another class under that id throws ClassCastException at
        // the assignment.
        tourTypeSpinner = root.findViewById(R.id.tour_type_spinner);
        fromDateInput = root.findViewById(R.id.from_date_input);
        toDateInput = root.findViewById(R.id.to_date_input);
        amountInput = root.findViewById(R.id.amount_input);
        descriptionInput = root.findViewById(R.id.description_input);
        submitButton = root.findViewById(R.id.submit_button);
    }
}
