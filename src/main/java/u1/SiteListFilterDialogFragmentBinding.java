package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of site_list_filter_dialog_fragment; no code reads its views yet. */
public class SiteListFilterDialogFragmentBinding extends BaseBinding {
    public SiteListFilterDialogFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
