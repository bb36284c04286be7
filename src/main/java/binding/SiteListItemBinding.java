/*
 * Finds the site image and texts once; setSite stores the site and invalidates the binding, and
 * bind then writes its name and city. The image view is exposed for the caller, since bind does
 * not touch it.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

import entity.Site;
import u1.BaseBinding;

/** Binding of site_list_item: the site's image, and its name with its city. */
public abstract class SiteListItemBinding extends BaseBinding {
    public final ImageView siteImage;
    public final TextView siteNameText;
    public final TextView siteCityText;

    private Site site;

    protected SiteListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        siteImage = root.findViewById(R.id.site_image);
        siteNameText = root.findViewById(R.id.site_name_text);
        siteCityText = root.findViewById(R.id.site_city_text);
    }

    public void setSite(Site site) {
        this.site = site;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // A null site clears both texts instead of leaving the previous values in place.
        siteNameText.setText(site == null ? null : site.getSiteName());
        siteCityText.setText(site == null ? null : site.getCity());
    }
}
