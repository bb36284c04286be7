package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of user_sales_and_collection_report_list_item; no code reads its views yet. */
public class UserSalesAndCollectionReportListItemBinding extends BaseBinding {
    public UserSalesAndCollectionReportListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
