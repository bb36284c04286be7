package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of filter_date_range_layout; no code reads its views yet. */
public class FilterDateRangeLayoutBinding extends BaseBinding {
    public FilterDateRangeLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
