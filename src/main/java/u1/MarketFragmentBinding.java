package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of market_fragment; no code reads its views yet. */
public class MarketFragmentBinding extends BaseBinding {
    public MarketFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
