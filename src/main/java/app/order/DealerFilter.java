package app.order;

import androidx.lifecycle.LiveData;

import com.dalveno.drinkwell.R;

import java.util.List;

import model2.OrderSummary;

/** The dealer tab of the order summary, as OrderSummaryViewModel names it: orders per dealer. */
public class DealerFilter extends PartySummaryFragment {
    public DealerFilter() {
        super(R.layout.order_summary_by_dealer_fragment, R.layout.order_summary_by_dealer_list_item);
    }

    @Override
    protected LiveData<List<OrderSummary>> getSummaries(OrderSummaryViewModel viewModel) {
        return viewModel.getDealerSummaries();
    }

    @Override
    protected String getName(OrderSummary summary) {
        return summary.getDealer() == null ? null : summary.getDealer().getName();
    }
}
