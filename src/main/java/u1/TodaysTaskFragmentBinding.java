package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of todays_task_fragment; no code reads its views yet. */
public class TodaysTaskFragmentBinding extends BaseBinding {
    public TodaysTaskFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
