/*
 * Holds the views of an image field in a form: a title, the image and camera and gallery buttons.
 * Each setter stores a value and calls invalidateAll, and bind writes the title and the button
 * states; the image view and buttons are public, so the form sets the picture and click handlers
 * itself.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

import u1.BaseBinding;

/** Binding of image_add_layout: an image field of a form, taken by camera or from the gallery. */
public abstract class ImageAddLayoutBinding extends BaseBinding {
    public final ImageView imageView;
    public final Button cameraButton;
    public final Button galleryButton;
    private final TextView titleText;

    private String title;
    private boolean galleryEnabled;
    private boolean editable;

    protected ImageAddLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        imageView = root.findViewById(R.id.image_view);
        cameraButton = root.findViewById(R.id.camera_button);
        galleryButton = root.findViewById(R.id.gallery_button);
        titleText = root.findViewById(R.id.title_text);
    }

    public void setTitle(String title) {
        this.title = title;
        invalidateAll();
    }

    public void setGalleryEnabled(boolean galleryEnabled) {
        this.galleryEnabled = galleryEnabled;
        invalidateAll();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidateAll();
    }

    @Override
    protected void bind() {
        titleText.setText(title);
        // editable enables both buttons together, while galleryEnabled only decides whether the
        // gallery button is shown, so a hidden gallery button may still be enabled.
        cameraButton.setEnabled(editable);
        galleryButton.setEnabled(editable);
        galleryButton.setVisibility(galleryEnabled ? View.VISIBLE : View.GONE);
    }
}
