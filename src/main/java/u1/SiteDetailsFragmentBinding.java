/*
 * Finds the site details views once in the constructor: the name, info and approval-status texts,
 * an edit button and a menu RecyclerView. The fields are public and final, and nothing here fills
 * them. The caller sets the texts and the click handler and gives the RecyclerView its adapter.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;

/** Binding of site_details_fragment. */
public class SiteDetailsFragmentBinding extends BaseBinding {
    public final TextView siteNameText;
    public final TextView siteInfoText;
    public final TextView approvalStatusText;
    public final Button editButton;
    public final RecyclerView menuRecycler;

    public SiteDetailsFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        siteNameText = root.findViewById(R.id.site_name_text);
        siteInfoText = root.findViewById(R.id.site_info_text);
        approvalStatusText = root.findViewById(R.id.approval_status_text);
        editButton = root.findViewById(R.id.edit_button);
        menuRecycler = root.findViewById(R.id.menu_recycler);
    }
}
