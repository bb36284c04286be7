/*
 * Finds the site list screen's views once in the constructor: the search input, the site-count
 * text, the filter and add buttons, and the RecyclerView. They are public final fields, and the
 * class binds no data. The caller handles the search text and the buttons and fills the count and
 * the list.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;

/** Binding of site_list_fragment. */
public class SiteListFragmentBinding extends BaseBinding {
    public final EditText searchInput;
    public final TextView siteCountText;
    public final Button filterButton;
    public final Button addButton;
    public final RecyclerView recyclerView;

    public SiteListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        searchInput = root.findViewById(R.id.search_input);
        siteCountText = root.findViewById(R.id.site_count_text);
        filterButton = root.findViewById(R.id.filter_button);
        addButton = root.findViewById(R.id.add_button);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
