package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of site_list_item; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class SiteListItemBinding extends binding.SiteListItemBinding {
    public SiteListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
