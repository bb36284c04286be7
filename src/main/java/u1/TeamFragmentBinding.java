package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of team_fragment; no code reads its views yet. */
public class TeamFragmentBinding extends BaseBinding {
    public TeamFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
