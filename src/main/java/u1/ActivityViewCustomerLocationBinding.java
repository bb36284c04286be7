/*
 * Holds the views of a customer location screen, each found by id once in the constructor: text
 * views for the customer's name, address and position, and a button to open a map. Nothing here
 * fills the texts or handles the button.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of activity_view_customer_location: a customer's name, address and position. */
public class ActivityViewCustomerLocationBinding extends BaseBinding {
    public final TextView nameText;
    public final TextView addressText;
    public final TextView locationText;
    public final Button openMapButton;

    public ActivityViewCustomerLocationBinding(DataBindingComponent component, View root) {
        super(component, root);
        nameText = root.findViewById(R.id.tv_customer_name);
        addressText = root.findViewById(R.id.tv_address);
        locationText = root.findViewById(R.id.tv_location);
        openMapButton = root.findViewById(R.id.btn_open_map);
    }
}
