/*
 * Finds the title, subtitle and message texts once in the constructor and exposes them as public
 * final fields. The class holds no data, so its caller writes all three texts.
 */
package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of todays_task_details_fragment: a plan day's title, subtitle and message. */
public class TodaysTaskDetailsFragmentBinding extends BaseBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView messageText;

    public TodaysTaskDetailsFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        titleText = root.findViewById(R.id.title_text);
        subtitleText = root.findViewById(R.id.subtitle_text);
        messageText = root.findViewById(R.id.message_text);
    }
}
