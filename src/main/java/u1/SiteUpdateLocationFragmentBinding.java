package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of site_update_location_fragment; no code reads its views yet. */
public class SiteUpdateLocationFragmentBinding extends BaseBinding {
    public SiteUpdateLocationFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
