package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of notice_list_item; no code reads its views yet. */
public class NoticeListItemBinding extends BaseBinding {
    public NoticeListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
