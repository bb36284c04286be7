package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of attendance_add_fragment; no code reads its views yet. */
public class AttendanceAddFragmentBinding extends BaseBinding {
    public AttendanceAddFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
