package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of notice_file_display_layout: the name of the file that comes with a notice. */
public class NoticeFileDisplayLayoutBinding extends BaseBinding {
    public final TextView fileNameText;

    public NoticeFileDisplayLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        fileNameText = root.findViewById(R.id.file_name_text);
    }
}
