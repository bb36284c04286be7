/*
 * Holds the views of a date filter dialog, each found by id once in the constructor: a from-date
 * field, a to-date field and an apply button. The dates are held as text in plain EditText fields,
 * with no date type in this class.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of project_demand_list_filter_dialog_fragment. */
public class BrareZaListFilterDialogFragmentBinding extends BaseBinding {
    public final EditText fromDateInput;
    public final EditText toDateInput;
    public final Button applyButton;

    public BrareZaListFilterDialogFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        fromDateInput = root.findViewById(R.id.from_date_input);
        toDateInput = root.findViewById(R.id.to_date_input);
        applyButton = root.findViewById(R.id.apply_button);
    }
}
