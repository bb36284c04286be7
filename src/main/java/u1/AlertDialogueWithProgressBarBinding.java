package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of alert_dialogue_with_progress_bar; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class AlertDialogueWithProgressBarBinding
        extends databinding.AlertDialogueWithProgressBarBinding {
    public AlertDialogueWithProgressBarBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
