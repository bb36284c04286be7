/*
 * Feeds the distributor summaries of the shared OrderSummaryViewModel into the common
 * party-summary tab, and labels each row with the distributor's name.
 */
package app.order;

import androidx.lifecycle.LiveData;

import com.dalveno.drinkwell.R;

import java.util.List;

import model2.OrderSummary;

/** The distributor tab of the order summary, as OrderSummaryViewModel names it: orders per distributor. */
public class DistributorFilter extends PartySummaryFragment {
    public DistributorFilter() {
        super(R.layout.order_summary_by_distributor_fragment, R.layout.order_summary_by_distributor_list_item);
    }

    @Override
    protected LiveData<List<OrderSummary>> getSummaries(OrderSummaryViewModel viewModel) {
        return viewModel.getDistributorSummaries();
    }

    @Override
    protected String getName(OrderSummary summary) {
        // A summary with no distributor gives null, which the base row shows as an empty name.
        return summary.getDistributor() == null ? null : summary.getDistributor().getName();
    }
}
