/*
 * Holds the views of an edit screen, each found by id once in the constructor: the project's name
 * as a TextView, an editable expected date, a LinearLayout that holds document views as its
 * children, and a save button. Callers fill these views and handle the save.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of project_demand_manage_fragment. */
public class BrareZaManageFragmentBinding extends BaseBinding {
    public final TextView projectNameText;
    public final EditText expectedDateInput;
    public final LinearLayout documentContainer;
    public final Button saveButton;

    public BrareZaManageFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        projectNameText = root.findViewById(R.id.project_name_text);
        expectedDateInput = root.findViewById(R.id.expected_date_input);
        documentContainer = root.findViewById(R.id.document_container);
        saveButton = root.findViewById(R.id.save_button);
    }
}
