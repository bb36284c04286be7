/*
 * Holds one list row's views, each found by id in the constructor: the project's name and its
 * expected date, both as text views that callers fill.
 */
package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of project_demand_list_item. */
public class BrareZaListItemBinding extends BaseBinding {
    public final TextView projectNameText;
    public final TextView expectedDateText;

    public BrareZaListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        projectNameText = root.findViewById(R.id.project_name_text);
        expectedDateText = root.findViewById(R.id.expected_date_text);
    }
}
