package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of target_and_achievement_tab_holder_fragment; no code reads its views yet. */
public class TargetAndAchievementTabHolderFragmentBinding extends BaseBinding {
    public TargetAndAchievementTabHolderFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
