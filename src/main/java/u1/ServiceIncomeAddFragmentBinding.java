package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of service_income_add_fragment; no code reads its views yet. */
public class ServiceIncomeAddFragmentBinding extends BaseBinding {
    public ServiceIncomeAddFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
