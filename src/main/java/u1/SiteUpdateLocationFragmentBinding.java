/*
 * Finds the site-name text, the current-location text and the update button once in the
 * constructor and exposes them as public final fields. The class binds nothing, so its caller
 * writes both texts and handles the button.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of site_update_location_fragment. */
public class SiteUpdateLocationFragmentBinding extends BaseBinding {
    public final TextView siteNameText;
    public final TextView currentLocationText;
    public final Button updateLocationButton;

    public SiteUpdateLocationFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        siteNameText = root.findViewById(R.id.site_name_text);
        currentLocationText = root.findViewById(R.id.current_location_text);
        updateLocationButton = root.findViewById(R.id.update_location_button);
    }
}
