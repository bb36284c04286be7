package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;

/** Binding of bank_list_fragment: the banks and the text shown when there are none. */
public class BankListFragmentBinding extends BaseBinding {
    public final RecyclerView recyclerView;
    public final TextView emptyText;

    public BankListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerView = root.findViewById(R.id.recycler_view);
        emptyText = root.findViewById(R.id.empty_text);
    }
}
