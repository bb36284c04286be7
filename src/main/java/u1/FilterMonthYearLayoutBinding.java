package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of filter_month_year_layout; no code reads its views yet. */
public class FilterMonthYearLayoutBinding extends BaseBinding {
    public FilterMonthYearLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
