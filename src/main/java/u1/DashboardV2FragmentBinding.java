package u1;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of dashboard_v2_fragment: the selection, its filter button and the tab's container. */
public class DashboardV2FragmentBinding extends BaseBinding {
    public final TextView tvSelection;
    public final Button btnFilter;

    public DashboardV2FragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvSelection = root.findViewById(R.id.tv_selection);
        btnFilter = root.findViewById(R.id.btn_filter);
    }
}
