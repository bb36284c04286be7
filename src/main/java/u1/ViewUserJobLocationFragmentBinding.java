/*
 * Finds the job site name and location texts once by id under the root, so callers set them
 * through these final fields.
 */
package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of view_user_job_location_fragment: the job site's name and point. */
public class ViewUserJobLocationFragmentBinding extends BaseBinding {
    public final TextView jobSiteNameText;
    public final TextView jobSiteLocationText;

    public ViewUserJobLocationFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The tv_ ids differ from the field names. If an id is renamed in the layout only, its
        // field is left null.
        jobSiteNameText = root.findViewById(R.id.tv_job_site_name);
        jobSiteLocationText = root.findViewById(R.id.tv_job_site_location);
    }
}
