/*
 * Finds the form's three inputs (date, amount and description) and its submit button once in the
 * constructor and exposes them as public final fields. The class holds no data, so its caller
 * reads the inputs and handles the button.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of service_income_add_fragment. */
public class ServiceIncomeAddFragmentBinding extends BaseBinding {
    public final EditText dateInput;
    public final EditText amountInput;
    public final EditText descriptionInput;
    public final Button submitButton;

    public ServiceIncomeAddFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        dateInput = root.findViewById(R.id.date_input);
        amountInput = root.findViewById(R.id.amount_input);
        descriptionInput = root.findViewById(R.id.description_input);
        submitButton = root.findViewById(R.id.submit_button);
    }
}
