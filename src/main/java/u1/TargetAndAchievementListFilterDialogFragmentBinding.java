package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of target_and_achievement_list_filter_dialog_fragment; no code reads its views yet. */
public class TargetAndAchievementListFilterDialogFragmentBinding extends BaseBinding {
    public TargetAndAchievementListFilterDialogFragmentBinding(
            DataBindingComponent component, View root) {
        super(component, root);
    }
}
