package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of activity_notice_list; no code reads its views yet. */
public class ActivityNoticeListBinding extends BaseBinding {
    public ActivityNoticeListBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
