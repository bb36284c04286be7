package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalveno.drinkwell.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of dashboard_nav_header, the dashboard's toolbar: the user's picture and name, the
 * notification and sync buttons, and the menu with profile, about and logout.
 */
public class DashboardNavHeaderBinding implements ViewBinding {
    private final MaterialToolbar root;
    public final ImageView profileImage;
    public final TextView nameText;
    public final TextView detailText;
    public final Button notificationButton;
    public final View notificationBadge;
    public final Button settingsButton;

    public DashboardNavHeaderBinding(MaterialToolbar root) {
        this.root = root;
        profileImage = root.findViewById(R.id.profile_image);
        nameText = root.findViewById(R.id.name_text);
        detailText = root.findViewById(R.id.detail_text);
        notificationButton = root.findViewById(R.id.notification_button);
        notificationBadge = root.findViewById(R.id.notification_badge);
        settingsButton = root.findViewById(R.id.settings_button);
    }

    @Override
    public MaterialToolbar getRoot() {
        return root;
    }
}
