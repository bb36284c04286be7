package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of notification_holder_fragment; no code reads its views yet. */
public class NotificationHolderFragmentBinding extends BaseBinding {
    public NotificationHolderFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
