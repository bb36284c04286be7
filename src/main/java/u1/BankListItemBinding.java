/*
 * Holds one bank row's single view, the name text, found by id in the constructor; callers write
 * the bank's name into it.
 */
package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of bank_list_item: one bank's name. */
public class BankListItemBinding extends BaseBinding {
    public final TextView bankNameText;

    public BankListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        bankNameText = root.findViewById(R.id.tv_bank_name);
    }
}
