package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of target_and_achievement_option_fragment; no code reads its views yet. */
public class TargetAndAchievementOptionFragmentBinding extends BaseBinding {
    public TargetAndAchievementOptionFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
