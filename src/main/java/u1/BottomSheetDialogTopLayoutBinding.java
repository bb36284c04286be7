package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of bottom_sheet_dialog_top_layout; no code reads its views yet. */
public class BottomSheetDialogTopLayoutBinding extends BaseBinding {
    public BottomSheetDialogTopLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
