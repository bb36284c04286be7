package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of progress_indicator_item; no code reads its views yet. */
public class ProgressIndicatorItemBinding extends BaseBinding {
    public ProgressIndicatorItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
