package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of akij_pastics_dialog_item; no code reads its views yet. */
public class AcmePasticsDialogItemBinding extends BaseBinding {
    public AcmePasticsDialogItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
