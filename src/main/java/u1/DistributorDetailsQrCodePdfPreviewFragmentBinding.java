package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of distributor_details_qr_code_pdf_preview_fragment; no code reads its views yet. */
public class DistributorDetailsQrCodePdfPreviewFragmentBinding extends BaseBinding {
    public DistributorDetailsQrCodePdfPreviewFragmentBinding(
            DataBindingComponent component, View root) {
        super(component, root);
    }
}
