/*
 * Subclasses supply the two layouts, which LiveData to watch and how to name a party. This class
 * inflates the tab, observes that LiveData and builds the rows. Each total is the sum over the
 * non-null summaries in the list that was published.
 */
package app.order;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;

import java.util.List;

import model2.OrderSummary;
import u1.PartySummaryItemBinding;
import util.CollectionUtils;

/**
 * A party tab of the order summary (dealers, customers or distributors): one row per party with
 * its order count and amount, then a bold total row. The rows are rebuilt each time the shared
 * OrderSummaryViewModel publishes the tab's summaries.
 */
public abstract class PartySummaryFragment extends Fragment {
    private final int layout;
    private final int itemLayout;

    protected PartySummaryFragment(int layout, int itemLayout) {
        this.layout = layout;
        this.itemLayout = itemLayout;
    }

    /** The summaries of the tab's parties. */
    protected abstract LiveData<List<OrderSummary>> getSummaries(OrderSummaryViewModel viewModel);

    /** The name a row shows for its party. */
    protected abstract String getName(OrderSummary summary);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, layout, container, false).getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to the activity, so every tab reads the same instance.
        // Observing through the view lifecycle owner ends the updates when this view is destroyed.
        OrderSummaryViewModel viewModel = new ViewModelProvider(requireActivity()).get(OrderSummaryViewModel.class);
        getSummaries(viewModel).observe(getViewLifecycleOwner(), this::renderRows);
    }

    private void renderRows(List<OrderSummary> summaries) {
        LinearLayout container = requireView().findViewById(R.id.container);
        // Old rows are cleared first so a republished list never duplicates them. When
        // CollectionUtils.isEmpty holds, the tab stays blank with no total row.
        container.removeAllViews();
        if (CollectionUtils.isEmpty(summaries)) return;
        OrderSummary total = new OrderSummary();
        for (OrderSummary summary : summaries) {
            // Null entries are skipped, so they get no row and add nothing to the total.
            if (summary == null) continue;
            container.addView(row(getName(summary), summary, false));
            // Rows of 3 orders for 500 and 2 orders for 250 give a total row of 5 and 750.
            total.setQuantity(total.getQuantity() + summary.getQuantity());
            total.setAmount(total.getAmount() + summary.getAmount());
        }
        container.addView(row(getString(R.string.common_total), total, true));
    }

    private View row(String name, OrderSummary summary, boolean bold) {
        PartySummaryItemBinding b = DataBindingUtil.inflate(getLayoutInflater(), itemLayout, null, false);
        b.setName(name == null ? "" : name);
        b.setSummary(summary);
        // The total row reuses the item layout and is set apart only by adding BOLD to each text's
        // current typeface.
        if (bold) {
            for (TextView text : new TextView[] {b.nameText, b.quantityText, b.amountText}) {
                text.setTypeface(text.getTypeface(), Typeface.BOLD);
            }
        }
        return b.getRoot();
    }
}
