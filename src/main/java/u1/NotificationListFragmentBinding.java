package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of notification_list_fragment; no code reads its views yet. */
public class NotificationListFragmentBinding extends BaseBinding {
    public NotificationListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
