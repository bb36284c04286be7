/*
 * Finds one entry's date, amount and description texts once in the constructor and exposes them as
 * public final fields. The class has no setter or bind, so whoever holds it writes the three
 * texts.
 */
package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of service_income_list_item. */
public class ServiceIncomeListItemBinding extends BaseBinding {
    public final TextView dateText;
    public final TextView amountText;
    public final TextView descriptionText;

    public ServiceIncomeListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        dateText = root.findViewById(R.id.date_text);
        amountText = root.findViewById(R.id.amount_text);
        descriptionText = root.findViewById(R.id.description_text);
    }
}
