package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of activity_notice_details; no code reads its views yet. */
public class ActivityNoticeDetailsBinding extends BaseBinding {
    public ActivityNoticeDetailsBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
