/*
 * Finds the site form's views once in the constructor: nine text inputs, a status Spinner and a
 * save button, all public final fields. The class holds no site and writes nothing. Its caller
 * must fill the inputs and the Spinner's entries, read them back, and handle the save button.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of site_manage_fragment. */
public class SiteManageFragmentBinding extends BaseBinding {
    public final EditText siteNameInput;
    public final EditText contactNameInput;
    public final EditText phoneInput;
    public final EditText emailInput;
    public final EditText addressInput;
    public final EditText cityInput;
    public final EditText codeInput;
    public final EditText descriptionInput;
    public final EditText remarkInput;
    public final Spinner statusSpinner;
    public final Button saveButton;

    public SiteManageFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        siteNameInput = root.findViewById(R.id.site_name_input);
        contactNameInput = root.findViewById(R.id.contact_name_input);
        phoneInput = root.findViewById(R.id.phone_input);
        emailInput = root.findViewById(R.id.email_input);
        addressInput = root.findViewById(R.id.address_input);
        cityInput = root.findViewById(R.id.city_input);
        codeInput = root.findViewById(R.id.code_input);
        descriptionInput = root.findViewById(R.id.description_input);
        remarkInput = root.findViewById(R.id.remark_input);
        // The Spinner shows no entries until the caller gives it an adapter, because the
        // constructor only looks it up.
        statusSpinner = root.findViewById(R.id.status_spinner);
        saveButton = root.findViewById(R.id.save_button);
    }
}
