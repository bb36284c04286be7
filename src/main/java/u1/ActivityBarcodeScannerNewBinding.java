/*
 * Holds the views of a barcode scanning screen, each found by id once in the constructor: a button
 * to scan with the camera, one to pick an image from the gallery, and a text view for the scan's
 * message.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of activity_barcode_scanner_new: the camera and gallery buttons and the scan's message. */
public class ActivityBarcodeScannerNewBinding extends BaseBinding {
    public final Button btnCamera;
    public final Button btnGallery;
    public final TextView tvMessage;

    public ActivityBarcodeScannerNewBinding(DataBindingComponent component, View root) {
        super(component, root);
        btnCamera = root.findViewById(R.id.btn_camera);
        btnGallery = root.findViewById(R.id.btn_gallery);
        tvMessage = root.findViewById(R.id.tv_message);
    }
}
