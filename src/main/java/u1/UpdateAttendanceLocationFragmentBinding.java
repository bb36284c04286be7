package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of update_attendance_location_fragment; no code reads its views yet. */
public class UpdateAttendanceLocationFragmentBinding extends BaseBinding {
    public UpdateAttendanceLocationFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
