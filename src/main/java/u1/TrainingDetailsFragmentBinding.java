/*
 * Gives the training details screen its title, date and description texts and a LinearLayout for
 * activities, each found once by id under the root.
 */
package u1;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of training_details_fragment. */
public class TrainingDetailsFragmentBinding extends BaseBinding {
    public final TextView titleText;
    public final TextView dateText;
    public final TextView descriptionText;
    public final LinearLayout activityContainer;

    public TrainingDetailsFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        titleText = root.findViewById(R.id.title_text);
        dateText = root.findViewById(R.id.date_text);
        descriptionText = root.findViewById(R.id.description_text);
        // A view of another class under activity_container makes this assignment throw
        // ClassCastException.
        activityContainer = root.findViewById(R.id.activity_container);
    }
}
