package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of market_sales_and_collection_add_list_item; no code reads its views yet. */
public class MarketSalesAndCollectionAddListItemBinding extends BaseBinding {
    public MarketSalesAndCollectionAddListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
