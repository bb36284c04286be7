package u1;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of update_attendance_location_fragment: the current location and the button that makes it the attendance location. */
public class UpdateAttendanceLocationFragmentBinding extends BaseBinding {
    public final TextView currentLocationText;
    public final Button updateLocationButton;

    public UpdateAttendanceLocationFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        currentLocationText = root.findViewById(R.id.tv_current_location);
        updateLocationButton = root.findViewById(R.id.btn_update_location);
    }
}
