package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of available_bluetooth_device_dialog_fragment; no code reads its views yet. */
public class AvailableBluetoothDeviceDialogFragmentBinding extends BaseBinding {
    public AvailableBluetoothDeviceDialogFragmentBinding(
            DataBindingComponent component, View root) {
        super(component, root);
    }
}
