package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of forecast_list_item; no code reads its views yet. */
public class ForecastListItemBinding extends BaseBinding {
    public ForecastListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
