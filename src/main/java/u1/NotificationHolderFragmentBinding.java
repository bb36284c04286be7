package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;
import com.google.android.material.tabs.TabLayout;

/** Binding of notification_holder_fragment: the tabs, above the container the open tab fills. */
public class NotificationHolderFragmentBinding extends BaseBinding {
    public final TabLayout tabLayout;

    public NotificationHolderFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        tabLayout = root.findViewById(R.id.tab_layout);
    }
}
