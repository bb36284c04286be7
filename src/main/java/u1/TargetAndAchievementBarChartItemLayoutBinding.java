package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of target_and_achievement_bar_chart_item_layout; no code reads its views yet. */
public class TargetAndAchievementBarChartItemLayoutBinding extends BaseBinding {
    public TargetAndAchievementBarChartItemLayoutBinding(
            DataBindingComponent component, View root) {
        super(component, root);
    }
}
