package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of view_user_job_location_fragment; no code reads its views yet. */
public class ViewUserJobLocationFragmentBinding extends BaseBinding {
    public ViewUserJobLocationFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
