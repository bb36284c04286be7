/*
 * Shows invoice totals grouped per dealer as a list of inflated rows, followed by one bold total
 * row. The data is not owned here: it comes from the activity-scoped InvoiceSummaryViewModel, so
 * this tab and its host share the same LiveData. onAttach stores the Context, onCreateView
 * inflates the frame, and onActivityCreated subscribes to the dealer list. Each emitted list
 * rebuilds all rows from scratch.
 */
package app.invoice.summary;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DealerDTO;

import java.util.List;

import model2.InvoiceSummary;

import util.CollectionUtils;

import databinding.DealerSummaryFragmentBinding;
import databinding.DealerSummaryItemBinding;

/**
 * A fragment representing a list of invoice summary by dealer.
 */
public class DealerSummaryFragment extends Fragment {

  /**
   * Set in onAttach and used by addSummaryRows to inflate rows and read the total label, so rows
   * are only built while the fragment is attached.
   */
  private Context context;
  private DealerSummaryFragmentBinding binding;

  private DealerSummaryViewModel viewModel;

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    binding = DataBindingUtil.inflate(
        inflater,
        R.layout.invoice_summary_by_dealer_fragment,
        container,
        false
    );
    binding.setLifecycleOwner(this);

    return binding.getRoot();
  }

  /**
   * Clears the container first because the observer receives the latest list again when the view
   * is recreated, and rows would otherwise pile up. A null or empty list leaves the container
   * empty with no total row. Null entries are skipped and add nothing to the totals. Example: rows
   * with counts 3 and 2 and amounts 100.0 and 50.0 give a total row of 5 and 150.0.
   */
  private void addSummaryRows(List<InvoiceSummary> list) {
    binding.container.removeAllViews();
    if (CollectionUtils.isNotEmpty(list)) {
      double totalAmount = 0;
      int totalCount = 0;

      for (InvoiceSummary summary : list) {
        if (summary == null) {
          continue;
        }
        DealerSummaryItemBinding rowBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.invoice_summary_by_dealer_list_item,
            null,
            false
        );
        rowBinding.setSummary(summary);
        binding.container.addView(rowBinding.getRoot());

        totalCount += summary.getCount();
        totalAmount += summary.getAmount();
      }
      // total row
      InvoiceSummary summary = new InvoiceSummary();
      // The total row reuses the item layout, with a placeholder dealer whose only field set is
      // the localised total label.
      DealerDTO dealerDTO = new DealerDTO();
      dealerDTO.setName(context.getResources().getString(R.string.common_total));
      summary.setDealer(dealerDTO);
      summary.setCount(totalCount);
      summary.setAmount(totalAmount);

      DealerSummaryItemBinding rowBinding = DataBindingUtil.inflate(
          LayoutInflater.from(context),
          R.layout.invoice_summary_by_dealer_list_item,
          null,
          false
      );
      rowBinding.setSummary(summary);
      // Only the three text views of the total row turn bold; the dealer rows keep the layout's
      // typeface.
      rowBinding.textView1.setTypeface(rowBinding.textView1.getTypeface(), Typeface.BOLD);
      rowBinding.textView2.setTypeface(rowBinding.textView2.getTypeface(), Typeface.BOLD);
      rowBinding.textView3.setTypeface(rowBinding.textView3.getTypeface(), Typeface.BOLD);
      binding.container.addView(rowBinding.getRoot());
    }
  }

  /**
   * Tied to the view lifecycle, so the observer is removed when the view is destroyed and
   * addSummaryRows no longer runs.
   */
  private void observeRows(LiveData<List<InvoiceSummary>> summaries) {
    summaries.observe(
        getViewLifecycleOwner(),
        list -> this.addSummaryRows(list)
    );
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(DealerSummaryViewModel.class);

    // Scoped to the activity, so this returns the same instance used by the host screen and the
    // other summary tabs.
    InvoiceSummaryViewModel parentViewModel = new ViewModelProvider(
        requireActivity()
    ).get(InvoiceSummaryViewModel.class);
    binding.setViewModel(parentViewModel);

    observeRows(parentViewModel.getDealerSummaries());
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }
}
