/*
 * Feeds the customer summaries of the shared OrderSummaryViewModel into the common party-summary
 * tab, and labels each row with the customer's name.
 */
package app.order;

import androidx.lifecycle.LiveData;

import com.dalveno.drinkwell.R;

import java.util.List;

import model2.OrderSummary;

/** The customer tab of the order summary, as OrderSummaryViewModel names it: orders per customer. */
public class CustomerFilter extends PartySummaryFragment {
    public CustomerFilter() {
        super(R.layout.order_summary_by_customer_fragment, R.layout.order_summary_by_customer_list_item);
    }

    @Override
    protected LiveData<List<OrderSummary>> getSummaries(OrderSummaryViewModel viewModel) {
        return viewModel.getCustomerSummaries();
    }

    @Override
    protected String getName(OrderSummary summary) {
        // A summary with no customer gives null, which the base row shows as an empty name.
        return summary.getCustomer() == null ? null : summary.getCustomer().getCustomerName();
    }
}
