package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of dashboard_report_fragment; no code reads its views yet. */
public class DashboardReportFragmentBinding extends BaseBinding {
    public DashboardReportFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
