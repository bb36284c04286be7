/*
 * Holds the views of a list screen, each found by id once in the constructor: a text showing the
 * chosen date range, a filter button, and a RecyclerView for the entries. No adapter is set in
 * this class; callers attach one.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;

/** Binding of project_demand_list_fragment. */
public class BrareZaListFragmentBinding extends BaseBinding {
    public final TextView dateRangeText;
    public final Button filterButton;
    public final RecyclerView recyclerView;

    public BrareZaListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        dateRangeText = root.findViewById(R.id.date_range_text);
        filterButton = root.findViewById(R.id.filter_button);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
