/*
 * Finds the three views of a customer's QR preview once, in the constructor: the name text, the QR
 * image and the address text.
 */
package u1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of customer_details_qr_code_pdf_preview_fragment: a customer's QR code with its name. */
public class CustomerDetailsQrCodePdfPreviewFragmentBinding extends BaseBinding {
    public final TextView nameText;
    public final ImageView qrImage;
    public final TextView addressText;

    public CustomerDetailsQrCodePdfPreviewFragmentBinding(
            DataBindingComponent component, View root) {
        super(component, root);
        nameText = root.findViewById(R.id.tv_customer_name);
        // The image view is only looked up here; no code in this class sets its image.
        qrImage = root.findViewById(R.id.iv_qr_code);
        addressText = root.findViewById(R.id.tv_address);
    }
}
