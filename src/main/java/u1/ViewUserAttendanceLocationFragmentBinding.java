/*
 * Finds the attendance location text and the job_location_container FrameLayout once by id under
 * the root, so callers reach them through final fields.
 */
package u1;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of view_user_attendance_location_fragment: the attendance location, and below it the job location. */
public class ViewUserAttendanceLocationFragmentBinding extends BaseBinding {
    public final TextView attendanceLocationText;
    public final FrameLayout jobLocationContainer;

    public ViewUserAttendanceLocationFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        attendanceLocationText = root.findViewById(R.id.tv_attendance_location);
        // The container is a FrameLayout that holds whatever view is placed in it. Either field is
        // null if its id is missing from this layout.
        jobLocationContainer = root.findViewById(R.id.job_location_container);
    }
}
