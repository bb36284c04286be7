package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of training_list_fragment; no code reads its views yet. */
public class TrainingListFragmentBinding extends BaseBinding {
    public TrainingListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
