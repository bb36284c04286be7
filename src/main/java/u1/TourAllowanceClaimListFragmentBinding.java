/*
 * Gives the claim list screen its filter and add buttons and its RecyclerView, each looked up once
 * by id when the binding is built.
 */
package u1;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;

/** Binding of tour_allowance_claim_list_fragment. */
public class TourAllowanceClaimListFragmentBinding extends BaseBinding {
    public final Button filterButton;
    public final Button addButton;
    public final RecyclerView recyclerView;

    public TourAllowanceClaimListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        // A field stays null if its id is not in this layout, so callers see a null rather than a
        // lookup failure.
        filterButton = root.findViewById(R.id.filter_button);
        addButton = root.findViewById(R.id.add_button);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
