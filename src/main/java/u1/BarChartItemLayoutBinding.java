package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of bar_chart_item_layout; no code reads its views yet. */
public class BarChartItemLayoutBinding extends BaseBinding {
    public BarChartItemLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
