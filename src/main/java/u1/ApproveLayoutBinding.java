package u1;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of approve_layout: a cancel and a confirm button side by side. */
public class ApproveLayoutBinding extends BaseBinding {
    public final Button cancelButton;
    public final Button confirmButton;

    public ApproveLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        cancelButton = root.findViewById(R.id.cancel_button);
        confirmButton = root.findViewById(R.id.confirm_button);
    }
}
