/*
 * Holds the views of an attendance screen, each found by id once in the constructor: the last
 * recorded attendance and the buttons to check in and check out. Callers set the text and attach
 * the click listeners.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of attendance_add_fragment: the last attendance, the check-in and check-out buttons. */
public class AttendanceAddFragmentBinding extends BaseBinding {
    public final TextView lastAttendanceText;
    public final Button checkInButton;
    public final Button checkOutButton;

    public AttendanceAddFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        lastAttendanceText = root.findViewById(R.id.tv_last_attendance);
        checkInButton = root.findViewById(R.id.btn_check_in);
        checkOutButton = root.findViewById(R.id.btn_check_out);
    }
}
