/*
 * Keeps the one description input of a demand line, found once by id in the constructor; this
 * class never reads or sets its text.
 */
package u1;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of demand_add_list_item. */
public class DemandAddListItemBinding extends BaseBinding {
    public final EditText descriptionInput;

    public DemandAddListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        descriptionInput = root.findViewById(R.id.description_input);
    }
}
