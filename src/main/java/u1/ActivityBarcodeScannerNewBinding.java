package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of activity_barcode_scanner_new; no code reads its views yet. */
public class ActivityBarcodeScannerNewBinding extends BaseBinding {
    public ActivityBarcodeScannerNewBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
