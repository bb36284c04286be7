package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of activity_change_password; no code reads its views yet. */
public class ActivityChangePasswordBinding extends BaseBinding {
    public ActivityChangePasswordBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
