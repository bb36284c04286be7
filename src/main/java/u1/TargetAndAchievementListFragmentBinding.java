package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of target_and_achievement_list_fragment; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class TargetAndAchievementListFragmentBinding
        extends databinding.TargetAchievementListBinding {
    public TargetAndAchievementListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
