package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of sync_list_item: what is synced, and how its sync went. */
public class SyncListItemBinding extends BaseBinding {
    public final TextView nameText;
    public final TextView statusText;

    public SyncListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        nameText = root.findViewById(R.id.tv_sync_name);
        statusText = root.findViewById(R.id.tv_sync_status);
    }
}
