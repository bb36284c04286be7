package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of qr_code_generator_fragment; no code reads its views yet. */
public class QrCodeGeneratorFragmentBinding extends BaseBinding {
    public QrCodeGeneratorFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
