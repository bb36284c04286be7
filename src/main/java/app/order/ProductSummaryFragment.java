/*
 * Shows one row per product from the activity-scoped OrderSummaryViewModel, followed by a bold
 * total row. The fragment observes the product summaries with its view lifecycle, and each
 * emission clears the container and rebuilds every row. The Context saved in onAttach is used to
 * inflate rows and to read the total label.
 */
package app.order;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ProductDTO;

import java.util.List;

import model2.OrderSummary;

import databinding.OrderSummaryByProductFragmentBinding;
import databinding.OrderSummaryByProductListItemBinding;

import util.CollectionUtils;

public class ProductSummaryFragment extends Fragment {
    private Context context;
    private OrderSummaryViewModel orderViewModel;
    private ProductSummaryViewModel productViewModel;
    private OrderSummaryByProductFragmentBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.order_summary_by_product_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The product ViewModel is scoped to this fragment, while the order ViewModel is scoped to
        // the activity, so sibling fragments share that instance and its data.
        productViewModel = new ViewModelProvider(this).get(ProductSummaryViewModel.class);
        orderViewModel = new ViewModelProvider(requireActivity()).get(OrderSummaryViewModel.class);
        binding.setViewModel(orderViewModel);
        observeProducts(orderViewModel.getProductSummaries());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void observeProducts(LiveData<List<OrderSummary>> productSummaries) {
        // Tying the observer to the view lifecycle removes it when the view is destroyed, which
        // stops it from writing into a stale binding. onActivityCreated runs after onCreateView,
        // so the owner exists here.
        productSummaries.observe(getViewLifecycleOwner(), this::renderProductRows);
    }

    private void renderProductRows(List<OrderSummary> summaries) {
        // Clearing first makes each emission replace the rows instead of appending to them. An
        // empty list leaves no rows and no total.
        binding.container.removeAllViews();
        if (CollectionUtils.isNotEmpty(summaries)) {
            // render data
            double qtyTotal = 0d;
            double amountTotal = 0d;
            for(OrderSummary summary : summaries) {
                // Null entries produce no row and add nothing to the totals.
                if (summary == null) continue;
                OrderSummaryByProductListItemBinding b = DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.order_summary_by_product_list_item,
                        null,
                        false
                );
                b.setSummary(summary);
                binding.container.addView(b.getRoot());
                qtyTotal += summary.getQuantity();
                amountTotal += summary.getAmount();
            }

            // render total
            OrderSummary total = new OrderSummary();
            ProductDTO temp = new ProductDTO();
            temp.setName(context.getResources().getString(R.string.common_total));
            total.setProduct(temp);
            // The sums come from the non-null rows only. Example: quantities 2.5 and 1.5 with
            // amounts 10 and 6 give a total of 4.0 and 16.
            total.setQuantity(qtyTotal);
            total.setAmount(amountTotal);
            OrderSummaryByProductListItemBinding b = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.order_summary_by_product_list_item, null, false);
            b.setSummary(total);
            b.quantityText.setTypeface(b.quantityText.getTypeface(), Typeface.BOLD);
            b.amountText.setTypeface(b.amountText.getTypeface(), Typeface.BOLD);
            b.totalText.setTypeface(b.totalText.getTypeface(), Typeface.BOLD);
            binding.container.addView(b.getRoot());
        }
    }

}
