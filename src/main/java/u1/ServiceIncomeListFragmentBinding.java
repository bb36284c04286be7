/*
 * Finds the list screen's views once in the constructor: the date-range and total texts, the
 * filter and add buttons, and the RecyclerView of entries. Each is a public final field. The class
 * binds nothing, so its caller sets the texts and click handlers and gives the list its adapter.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;

/** Binding of service_income_list_fragment. */
public class ServiceIncomeListFragmentBinding extends BaseBinding {
    public final TextView dateRangeText;
    public final TextView totalText;
    public final Button filterButton;
    public final Button addButton;
    public final RecyclerView recyclerView;

    public ServiceIncomeListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        dateRangeText = root.findViewById(R.id.date_range_text);
        totalText = root.findViewById(R.id.total_text);
        filterButton = root.findViewById(R.id.filter_button);
        addButton = root.findViewById(R.id.add_button);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
