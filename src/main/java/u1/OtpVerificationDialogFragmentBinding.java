package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of otp_verification_dialog_fragment; no code reads its views yet. */
public class OtpVerificationDialogFragmentBinding extends BaseBinding {
    public OtpVerificationDialogFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
