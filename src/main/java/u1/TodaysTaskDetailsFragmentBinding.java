package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of todays_task_details_fragment; no code reads its views yet. */
public class TodaysTaskDetailsFragmentBinding extends BaseBinding {
    public TodaysTaskDetailsFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
