/*
 * Finds the team screen's three count texts (operatives, members and pending customers) and its
 * menu RecyclerView once in the constructor. They are public final fields, and the class binds no
 * data. Its caller writes each count and gives the menu its adapter.
 */
package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;

/** Binding of team_fragment: the team's counts and the pending-items menu. */
public class TeamFragmentBinding extends BaseBinding {
    public final TextView operativeCountText;
    public final TextView memberCountText;
    public final TextView pendingCustomerCountText;
    public final RecyclerView menuRecycler;

    public TeamFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        operativeCountText = root.findViewById(R.id.operative_count_text);
        memberCountText = root.findViewById(R.id.member_count_text);
        pendingCustomerCountText = root.findViewById(R.id.pending_customer_count_text);
        menuRecycler = root.findViewById(R.id.menu_recycler);
    }
}
