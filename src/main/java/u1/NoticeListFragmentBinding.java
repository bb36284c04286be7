package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of notice_list_fragment; no code reads its views yet. */
public class NoticeListFragmentBinding extends BaseBinding {
    public NoticeListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
