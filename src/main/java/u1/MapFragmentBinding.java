package u1;

import android.view.View;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;
import com.google.android.gms.maps.MapView;

/** Binding of map_fragment: the map and the list of the locations it marks. */
public class MapFragmentBinding extends BaseBinding {
    public final MapView mapView;
    public final ListView locationList;

    public MapFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        mapView = root.findViewById(R.id.map_view);
        locationList = root.findViewById(R.id.location_list);
    }
}
