/*
 * Gives one training list row its title and seen texts, found once by id under the row's root in
 * the constructor.
 */
package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of training_list_item. */
public class TrainingListItemBinding extends BaseBinding {
    public final TextView titleText;
    public final TextView seenText;

    public TrainingListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        titleText = root.findViewById(R.id.title_text);
        seenText = root.findViewById(R.id.seen_text);
    }
}
