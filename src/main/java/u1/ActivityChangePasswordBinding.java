/*
 * Holds the views of a password change screen, each found by id once in the constructor. The field
 * names differ from the view ids (oldPasswordInput is et_old_password and saveButton is
 * btn_save_password), so search by id when tracing the layout. Nothing here compares the two new
 * password fields.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of activity_change_password: the old password, the new one twice, and save. */
public class ActivityChangePasswordBinding extends BaseBinding {
    public final EditText oldPasswordInput;
    public final EditText newPasswordInput;
    public final EditText confirmPasswordInput;
    public final Button saveButton;

    public ActivityChangePasswordBinding(DataBindingComponent component, View root) {
        super(component, root);
        oldPasswordInput = root.findViewById(R.id.et_old_password);
        newPasswordInput = root.findViewById(R.id.et_new_password);
        confirmPasswordInput = root.findViewById(R.id.et_confirm_password);
        saveButton = root.findViewById(R.id.btn_save_password);
    }
}
