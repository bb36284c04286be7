package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of customer_details_qr_code_pdf_preview_fragment; no code reads its views yet. */
public class CustomerDetailsQrCodePdfPreviewFragmentBinding extends BaseBinding {
    public CustomerDetailsQrCodePdfPreviewFragmentBinding(
            DataBindingComponent component, View root) {
        super(component, root);
    }
}
