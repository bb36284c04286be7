package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of bank_list_fragment; no code reads its views yet. */
public class BankListFragmentBinding extends BaseBinding {
    public BankListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
