package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of market_target_with_sales_and_collection_list_item; no code reads its views yet. */
public class VelviRenWithSalesAndCollectionListItemBinding extends BaseBinding {
    public VelviRenWithSalesAndCollectionListItemBinding(
            DataBindingComponent component, View root) {
        super(component, root);
    }
}
