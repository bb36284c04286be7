/*
 * Finds the pending-count text and the customer RecyclerView once in the constructor and exposes
 * them as public final fields. The class sets no content, so its caller fills the count and gives
 * the list its adapter.
 */
package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;

/** Binding of pending_customer_list_fragment: the pending count above the list of customers. */
public class PendingCustomerListFragmentBinding extends BaseBinding {
    public final TextView countText;
    public final RecyclerView recyclerView;

    public PendingCustomerListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        countText = root.findViewById(R.id.tv_pending_count);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
