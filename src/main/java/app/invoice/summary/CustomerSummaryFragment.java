/*
 * Observes the customer summaries of the activity-scoped InvoiceSummaryViewModel, so the same
 * instance outlives this fragment. On each emission addSummaryRows rebuilds the container. It adds
 * one row per non-null summary and sums count and amount into a synthetic total. The total's
 * customer name is the localized total label, and its row is added last in bold.
 */
package app.invoice.summary;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;

import java.util.List;

import model2.InvoiceSummary;
import u1.InvoiceSummaryByCustomerFragmentBinding;
import u1.InvoiceSummaryByCustomerListItemBinding;
import util.CollectionUtils;

/**
 * A fragment representing a list of invoice summary by customer (retailer), as the dealer and
 * distributor tabs are: one row per customer, then a bold total row.
 */
public class CustomerSummaryFragment extends Fragment {
  private InvoiceSummaryByCustomerFragmentBinding binding;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.invoice_summary_by_customer_fragment, container, false);
    binding.setLifecycleOwner(this);
    new ViewModelProvider(this).get(CustomerSummaryViewModel.class);
    new ViewModelProvider(requireActivity()).get(InvoiceSummaryViewModel.class)
        .getCustomerSummaries().observe(getViewLifecycleOwner(), this::addSummaryRows);
    return binding.getRoot();
  }

  private void addSummaryRows(List<InvoiceSummary> list) {
    // Each emission rebuilds all rows; without this step, rows would pile up on every update.
    binding.container.removeAllViews();
    if (CollectionUtils.isNotEmpty(list)) {
      InvoiceSummary total = new InvoiceSummary();
      CustomerDTO customer = new CustomerDTO();
      customer.setCustomerName(getString(R.string.common_total));
      total.setCustomer(customer);
      for (InvoiceSummary summary : list) {
        // A null entry gets no row and adds nothing to the total.
        if (summary == null) {
          continue;
        }
        addRow(summary);
        // Adds onto the total's running values; counts of 2 and 3 raise the total's count by 5.
        total.setCount(total.getCount() + summary.getCount());
        total.setAmount(total.getAmount() + summary.getAmount());
      }
      InvoiceSummaryByCustomerListItemBinding row = addRow(total);
      row.textView1.setTypeface(row.textView1.getTypeface(), Typeface.BOLD);
      row.textView2.setTypeface(row.textView2.getTypeface(), Typeface.BOLD);
      row.textView3.setTypeface(row.textView3.getTypeface(), Typeface.BOLD);
    }
  }

  private InvoiceSummaryByCustomerListItemBinding addRow(InvoiceSummary summary) {
    InvoiceSummaryByCustomerListItemBinding row = DataBindingUtil.inflate(getLayoutInflater(),
        R.layout.invoice_summary_by_customer_list_item, binding.container, true);
    row.setSummary(summary);
    return row;
  }
}
