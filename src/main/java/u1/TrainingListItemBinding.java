package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of training_list_item; no code reads its views yet. */
public class TrainingListItemBinding extends BaseBinding {
    public TrainingListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
