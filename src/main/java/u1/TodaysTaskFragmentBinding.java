/*
 * Finds the task RecyclerView once in the constructor and exposes it as a public final field. The
 * caller gives it a layout manager and an adapter.
 */
package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;

/** Binding of todays_task_fragment: the list of today's plan. */
public class TodaysTaskFragmentBinding extends BaseBinding {
    public final RecyclerView taskList;

    public TodaysTaskFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        taskList = root.findViewById(R.id.task_list);
    }
}
