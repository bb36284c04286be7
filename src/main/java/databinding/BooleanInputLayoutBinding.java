/*
 * Holds the views of a yes/no form field, a radio group with its yes and no buttons under a title.
 * Only the title is bound; the group and the buttons are public, so the form sets and reads the
 * choice itself.
 */
package databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

import u1.BaseBinding;

/** Binding of boolean_input_layout: a yes/no field of a form under its title. */
public abstract class BooleanInputLayoutBinding extends BaseBinding {
    public final RadioGroup radioGroup;
    public final RadioButton yesButton;
    public final RadioButton noButton;
    private final TextView titleText;

    private String title;

    protected BooleanInputLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        radioGroup = root.findViewById(R.id.radio_group);
        yesButton = root.findViewById(R.id.yes_button);
        noButton = root.findViewById(R.id.no_button);
        titleText = root.findViewById(R.id.title_text);
    }

    public void setTitle(String title) {
        this.title = title;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // bind never touches the radio buttons, so a rebind after setTitle keeps the user's
        // choice.
        titleText.setText(title);
    }
}
