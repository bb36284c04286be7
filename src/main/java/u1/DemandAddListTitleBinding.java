/*
 * Holds the single title text of a demand list header, found once by id in the constructor; this
 * class never sets the text.
 */
package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of demand_add_list_title. */
public class DemandAddListTitleBinding extends BaseBinding {
    public final TextView titleText;

    public DemandAddListTitleBinding(DataBindingComponent component, View root) {
        super(component, root);
        titleText = root.findViewById(R.id.title_text);
    }
}
