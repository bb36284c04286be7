package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of service_income_list_filter_dialog_fragment; no code reads its views yet. */
public class ServiceIncomeListFilterDialogFragmentBinding extends BaseBinding {
    public ServiceIncomeListFilterDialogFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
