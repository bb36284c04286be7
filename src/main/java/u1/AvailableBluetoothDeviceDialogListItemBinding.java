package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of available_bluetooth_device_dialog_list_item; no code reads its views yet. */
public class AvailableBluetoothDeviceDialogListItemBinding extends BaseBinding {
    public AvailableBluetoothDeviceDialogListItemBinding(
            DataBindingComponent component, View root) {
        super(component, root);
    }
}
