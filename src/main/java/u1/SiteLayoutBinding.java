package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of site_layout; no code reads its views yet. */
public class SiteLayoutBinding extends BaseBinding {
    public SiteLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
