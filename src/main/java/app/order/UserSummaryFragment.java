/*
 * Shows one row per customer from the retailer details in the activity-scoped
 * OrderSummaryViewModel, followed by a bold total row. Each emission clears the container, fills
 * in each summary's average count, labels the row with the customer name and its owner name looked
 * up in the retailer map, and sums quantity, amount, order count and count. The total row reuses
 * the list-item layout, so order count is expressed through placeholder order numbers.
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model2.OrderSummary;

import entity.CustomerItem;

import databinding.OrderSummaryByUserFragmentBinding;
import databinding.OrderSummaryByUserListItemBinding;

import util.CollectionUtils;

public class UserSummaryFragment extends Fragment {
    private UserSummaryViewModel userViewModel;
    private OrderSummaryViewModel orderViewModel;
    private OrderSummaryByUserFragmentBinding binding;
    private Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.order_summary_by_user_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The user ViewModel belongs to this fragment, while the order ViewModel is shared across
        // the activity, which also provides the retailer map used below.
        userViewModel = new ViewModelProvider(this).get(UserSummaryViewModel.class);
        orderViewModel = new ViewModelProvider(requireActivity()).get(OrderSummaryViewModel.class);
        binding.setViewModel(orderViewModel);
        observeUsers(orderViewModel.getRetailerDetails());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void observeUsers(LiveData<List<OrderSummary>> userSummaries) {
        userSummaries.observe(getViewLifecycleOwner(), this::renderUserRows);
    }

    private void renderUserRows(List<OrderSummary> summaries) {
        // Rows are rebuilt from scratch on each emission. An empty list shows neither rows nor a
        // total.
        binding.container.removeAllViews();
        if (CollectionUtils.isNotEmpty(summaries)) {
            // render data
            double amountTotal = 0d;
            int qtyTotal = 0;
            int orderTotal = 0;
            int countTotal = 0;
            for(OrderSummary summary : summaries) {
                if (summary == null) continue;
                OrderSummaryByUserListItemBinding b = DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.order_summary_by_user_list_item,
                        null,
                        false
                );
                // The guard prevents dividing by a zero quantity. This writes into the summary
                // object held by the LiveData list, so the element keeps the average afterwards.
                if (summary.getQuantity() > 0) {
                    summary.setAverageCount(summary.getCount()/summary.getQuantity());
                }
                b.setSummary(summary);
                if (summary.getCustomerItem() != null) {
                    // get owner name
                    String ownerName = "";
                    // The owner name stays empty when the map, the id or the map entry is missing,
                    // or when the name is blank. In that case the label ends with a bare newline.
                    if (orderViewModel.getRetailerMap() != null && summary.getCustomerItem().getId() != null) {
                        CustomerItem customerItem = orderViewModel.getRetailerMap().get(summary.getCustomerItem().getId());
                        if (customerItem != null) {
                            if (CollectionUtils.isNotBlank(customerItem.getName())) ownerName = customerItem.getName();
                        }
                    }
                    // Example: customer name ShopName and owner OwnerName give the two-line label
                    // ShopName, newline, OwnerName.
                    String ownerAndName = summary.getCustomerItem().getName() +"\n"+ownerName;
                    b.setCustomerName(ownerAndName);
                }
                binding.container.addView(b.getRoot());
                qtyTotal += summary.getQuantity();
                amountTotal += summary.getAmount();

                // A summary with a null order collection adds nothing to the order count.
                if (summary.getOrders() != null) orderTotal += summary.getOrders().size();
                countTotal += summary.getCount();
            }

            // render total
            OrderSummary total = new OrderSummary();
            CustomerItem temp = new CustomerItem();
            temp.setName(context.getResources().getString(R.string.common_total));
            total.setCustomerItem(temp);
            total.setQuantity(qtyTotal);
            total.setAmount(amountTotal);
            // placeholder ids so that the set's size equals the total order count
            Set<Long> idSet = new HashSet<>();
            // Example: orderTotal 3 produces {1, 2, 3}, and orderTotal 0 produces an empty set.
            for (int i = 1; i<=orderTotal;i++) idSet.add((long) i);
            total.setOrderNumbers(idSet);
            total.setCount(countTotal);
            // The cast makes the division fractional: counts totalling 10 over a quantity of 4
            // give 2.5. With a zero quantity the average is left unset.
            if (qtyTotal >0) {
                total.setAverageCount(countTotal/(double) qtyTotal);
            }
            OrderSummaryByUserListItemBinding b = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.order_summary_by_user_list_item, null, false);
            // The label is set directly because the owner-name branch never runs for the total
            // row.
            b.setCustomerName(context.getResources().getString(R.string.common_total));
            b.setSummary(total);
            b.nameText.setTypeface(b.nameText.getTypeface(), Typeface.BOLD);
            b.orderCountText.setTypeface(b.orderCountText.getTypeface(), Typeface.BOLD);
            b.quantityText.setTypeface(b.quantityText.getTypeface(), Typeface.BOLD);
            b.amountText.setTypeface(b.amountText.getTypeface(), Typeface.BOLD);
            b.averageCountText.setTypeface(b.averageCountText.getTypeface(), Typeface.BOLD);
            b.orderNumbersText.setTypeface(b.orderNumbersText.getTypeface(), Typeface.BOLD);
            binding.container.addView(b.getRoot());
        }
    }
}
