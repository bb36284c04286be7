package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of bar_chart_dashboard_layout; no code reads its views yet. */
public class BarChartDashboardLayoutBinding extends BaseBinding {
    public BarChartDashboardLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
