package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.AndroidViewModel;

import com.dalveno.drinkwell.R;

import u1.BaseBinding;

/**
 * Binding of invoice_summary_by_distributor_fragment:
 * the rows of the invoice summary by distributor.
 */
public abstract class DistributorSummaryFragmentBinding extends BaseBinding {
    public final LinearLayout container;

    /** Held only: the fragment adds the rows itself. */
    private AndroidViewModel viewModel;

    protected DistributorSummaryFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        container = root.findViewById(R.id.container);
    }

    public void setViewModel(AndroidViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }
}
