/*
 * Holds the by-user summary screen's container and a view model that setViewModel stores before
 * calling invalidateAll.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

import androidx.lifecycle.AndroidViewModel;
import u1.BaseBinding;

/** Binding of order_summary_by_user_fragment: the container the user rows are added to. */
public abstract class OrderSummaryByUserFragmentBinding extends BaseBinding {
    public final LinearLayout container;

    /**
     * No code in this class reads it; setting it only triggers a rebind.
     */
    private AndroidViewModel viewModel;

    protected OrderSummaryByUserFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        container = root.findViewById(R.id.container);
    }

    public void setViewModel(AndroidViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }
}
