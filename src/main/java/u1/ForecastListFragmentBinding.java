package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of forecast_list_fragment; no code reads its views yet. */
public class ForecastListFragmentBinding extends BaseBinding {
    public ForecastListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
