package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of service_income_list_item; no code reads its views yet. */
public class ServiceIncomeListItemBinding extends BaseBinding {
    public ServiceIncomeListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
