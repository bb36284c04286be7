package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of target_and_achievement_sub_list_item; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class TargetAndAchievementSubListItemBinding extends binding.TargetSubListItemBinding {
    public TargetAndAchievementSubListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
