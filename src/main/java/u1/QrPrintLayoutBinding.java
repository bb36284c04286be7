package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of qr_print_layout; no code reads its views yet. */
public class QrPrintLayoutBinding extends BaseBinding {
    public QrPrintLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
