package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;

/** Binding of notice_list_fragment: the notice list and the text shown when it is empty. */
public class NoticeListFragmentBinding extends BaseBinding {
    public final RecyclerView noticeRecycler;
    public final TextView emptyText;

    public NoticeListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        noticeRecycler = root.findViewById(R.id.notice_recycler);
        emptyText = root.findViewById(R.id.empty_text);
    }
}
