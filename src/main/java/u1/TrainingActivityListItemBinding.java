/*
 * Gives one training activity row its title and description texts, both looked up once by id under
 * the row's root.
 */
package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of training_activity_list_item. */
public class TrainingActivityListItemBinding extends BaseBinding {
    public final TextView titleText;
    public final TextView descriptionText;

    public TrainingActivityListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Either field is null when the layout has no view with that id.
        titleText = root.findViewById(R.id.title_text);
        descriptionText = root.findViewById(R.id.description_text);
    }
}
