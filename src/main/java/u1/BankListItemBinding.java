package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of bank_list_item; no code reads its views yet. */
public class BankListItemBinding extends BaseBinding {
    public BankListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
