package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of site_manage_fragment; no code reads its views yet. */
public class SiteManageFragmentBinding extends BaseBinding {
    public SiteManageFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
