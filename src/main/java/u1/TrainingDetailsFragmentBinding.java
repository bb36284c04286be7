package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of training_details_fragment; no code reads its views yet. */
public class TrainingDetailsFragmentBinding extends BaseBinding {
    public TrainingDetailsFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
