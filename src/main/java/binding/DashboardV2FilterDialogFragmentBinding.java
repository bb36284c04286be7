package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.dalveno.drinkwell.R;

import u1.ApproveLayoutBinding;
import u1.BaseBinding;

/**
 * Binding of dashboard_v2_filter_dialog_fragment: the container of the calendar fragment above
 * the cancel and confirm buttons.
 */
public abstract class DashboardV2FilterDialogFragmentBinding extends BaseBinding {
    public final ApproveLayoutBinding buttonLayout;

    protected DashboardV2FilterDialogFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        buttonLayout = DataBindingUtil.bind(root.findViewById(R.id.button_layout));
    }
}
