/*
 * Binds one form field from a stored title and value.
 */
package databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;
import com.google.android.material.textfield.TextInputLayout;

import u1.BaseBinding;

/** Binding of text_input_layout: one text field of a form, its title shown as the hint. */
public abstract class TextInputLayoutBinding extends BaseBinding {
    public final EditText editText;

    private String title;
    private String value;

    protected TextInputLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        editText = root.findViewById(R.id.edit_text);
    }

    public void setTitle(String title) {
        this.title = title;
        invalidateAll();
    }

    public void setValue(String value) {
        this.value = value;
        invalidateAll();
    }

    @Override
    protected void bind() {
        ((TextInputLayout) getRoot()).setHint(title);
        // Every bind overwrites the edit text with the stored value, so calling setTitle after the
        // user has typed resets the field to value. bind also casts the root, so the layout's root
        // must be a TextInputLayout.
        editText.setText(value);
    }
}
