package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of site_list_fragment; no code reads its views yet. */
public class SiteListFragmentBinding extends BaseBinding {
    public SiteListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
