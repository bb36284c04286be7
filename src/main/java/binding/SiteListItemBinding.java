package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

import u1.BaseBinding;

/** Binding of site_list_item: the site's image and name. */
public abstract class SiteListItemBinding extends BaseBinding {
    public final ImageView siteImage;
    public final TextView siteNameText;

    private Object site;

    protected SiteListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        siteImage = root.findViewById(R.id.site_image);
        siteNameText = root.findViewById(R.id.site_name_text);
    }

    public void setSite(Object site) {
        this.site = site;
        invalidateAll();
    }
}
