package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of site_details_fragment; no code reads its views yet. */
public class SiteDetailsFragmentBinding extends BaseBinding {
    public SiteDetailsFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
