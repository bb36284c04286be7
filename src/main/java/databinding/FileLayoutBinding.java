/*
 * Holds the views of a file field in a form: a title, a pick button, the picked file's name and a
 * nested text input for its description. Each setter stores a value and calls invalidateAll; bind
 * enables the pick button by editable, shows the file name only when a file is selected, and
 * writes the description into the nested binding.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.dalveno.drinkwell.R;

import u1.BaseBinding;

/** Binding of file_layout: a file field of a form, with the picked file's name and description. */
public abstract class FileLayoutBinding extends BaseBinding {
    public final Button pickButton;
    public final TextInputLayoutBinding descriptionLayout;
    private final TextView titleText;
    private final TextView fileNameText;

    private String title;
    private boolean editable;
    private String fileName;
    private boolean fileSelected;
    private String description;
    /** The description goes into an editable field, so it is written only when set anew. */
    private boolean descriptionChanged;

    protected FileLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        pickButton = root.findViewById(R.id.pick_button);
        // The description area is a layout of its own, bound through DataBindingUtil to a
        // TextInputLayoutBinding so its value can be set with setValue.
        descriptionLayout = DataBindingUtil.bind(root.findViewById(R.id.description_layout));
        titleText = root.findViewById(R.id.title_text);
        fileNameText = root.findViewById(R.id.file_name_text);
    }

    public void setTitle(String title) {
        this.title = title;
        invalidateAll();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidateAll();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        invalidateAll();
    }

    public void setFileSelected(boolean fileSelected) {
        this.fileSelected = fileSelected;
        invalidateAll();
    }

    public void setDescription(String description) {
        this.description = description;
        descriptionChanged = true;
        invalidateAll();
    }

    @Override
    protected void bind() {
        titleText.setText(title);
        pickButton.setEnabled(editable);
        fileNameText.setText(fileName);
        fileNameText.setVisibility(fileSelected ? View.VISIBLE : View.GONE);
        // Cleared here so a later bind run by another setter, such as setTitle, does not overwrite
        // text the user has typed since.
        if (descriptionChanged) {
            descriptionChanged = false;
            descriptionLayout.setValue(description);
        }
    }
}
