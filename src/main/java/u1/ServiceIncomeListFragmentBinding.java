package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of service_income_list_fragment; no code reads its views yet. */
public class ServiceIncomeListFragmentBinding extends BaseBinding {
    public ServiceIncomeListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
