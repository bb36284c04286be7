package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of view_user_attendance_location_fragment; no code reads its views yet. */
public class ViewUserAttendanceLocationFragmentBinding extends BaseBinding {
    public ViewUserAttendanceLocationFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
