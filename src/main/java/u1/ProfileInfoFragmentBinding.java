package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of profile_info_fragment; no code reads its views yet. */
public class ProfileInfoFragmentBinding extends BaseBinding {
    public ProfileInfoFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
