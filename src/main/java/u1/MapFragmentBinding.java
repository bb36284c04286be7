package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of map_fragment; no code reads its views yet. */
public class MapFragmentBinding extends BaseBinding {
    public MapFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
