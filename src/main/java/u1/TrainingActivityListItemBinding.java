package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of training_activity_list_item; no code reads its views yet. */
public class TrainingActivityListItemBinding extends BaseBinding {
    public TrainingActivityListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
