package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of target_and_achievement_list_item; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class TargetAndAchievementListItemBinding extends binding.TargetListItemBinding {
    public TargetAndAchievementListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
