/*
 * Finds the market list in the inflated layout once, at construction, and keeps it in a final
 * field for callers.
 */
package u1;

import android.view.View;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of market_fragment: the dashboard filter's market list. */
public class MarketFragmentBinding extends BaseBinding {
    public final ListView marketList;

    public MarketFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Null when the root holds no view with this id.
        marketList = root.findViewById(R.id.market_list);
    }
}
