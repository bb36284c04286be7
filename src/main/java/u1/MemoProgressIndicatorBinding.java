package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of memo_progress_indicator; no code reads its views yet. */
public class MemoProgressIndicatorBinding extends BaseBinding {
    public MemoProgressIndicatorBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
