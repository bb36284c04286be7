package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of date_layout; no code reads its views yet. */
public class DateLayoutBinding extends BaseBinding {
    public DateLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
