package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of notice_file_display_layout; no code reads its views yet. */
public class NoticeFileDisplayLayoutBinding extends BaseBinding {
    public NoticeFileDisplayLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
