/*
 * Builds the product screen of an akijPlastics order. orderScoped returns any view model type
 * scoped to the dest_akij_order_product_list back stack entry; OrderAddFragment and the filter
 * dialog use it to reach this screen's OrderViewModel and CampaignViewModel. Arguments fill both
 * view models only while neither a customer nor a distributor is set. Each new view restores the
 * lines typed so far in the adapter, observes the products and the filter, and reloads the
 * products whenever the filter changes. Adapter edits come back through onOrderDetailsChanged.
 */
package com.dalveno.generic.akijPlastics.ui.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.order3.CampaignViewModel;
import app.order3.OrderProductAdapter;
import app.order3.OrderViewModel;
import cart.OrderItemListener;
import model.Product;
import u1.AcmeOrderProductListFragmentBinding;
import util.DialogUtils;

/**
 * The akijPlastics order's product list (dest_akij_order_product_list): the synced products, each
 * with a quantity and an offer price, for a customer's order. The cart button opens the order's
 * lines (dest_akij_order_add). The order lives in view models shared with the lines screen for as
 * long as this destination is on the back stack.
 */
public class OrderProductListFragment extends Fragment implements OrderItemListener {
    private AcmeOrderProductListFragmentBinding binding;
    private OrderViewModel viewModel;

    /** A view model of one order: this destination's, shared with the screens it opens. */
    static <T extends androidx.lifecycle.ViewModel> T orderScoped(Fragment fragment, Class<T> type) {
        // getBackStackEntry throws IllegalArgumentException when that destination is not on the
        // back stack.
        return new ViewModelProvider(NavHostFragment.findNavController(fragment)
                .getBackStackEntry(R.id.dest_akij_order_product_list)).get(type);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.akij_order_product_list_fragment, container, false);
        viewModel = orderScoped(this, OrderViewModel.class);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // An order already set up for a customer or for a distributor keeps its values when the
        // view is recreated.
        if (viewModel.getCustomer() == null && viewModel.getDistributor() == null) {
            boolean primary = args.getBoolean("IS_PRIMARY", false);
            viewModel.setPrimaryOrder(primary);
            viewModel.setCustomer((CustomerDTO) args.getSerializable("CUSTOMER_DETAILS_KEY"));
            viewModel.setDistributor((DistributorDTO) args.getSerializable("DISTRIBUTOR_DETAILS_KEY"));
            CampaignViewModel campaigns = orderScoped(this, CampaignViewModel.class);
            campaigns.setCustomer(viewModel.getCustomer());
            campaigns.setDistributor(viewModel.getDistributor());
            // Distributor mode follows the primary flag from the arguments.
            campaigns.setDistributorMode(primary);
        }
        binding.tvParty.setText(partyName(viewModel));

        OrderProductAdapter adapter = new OrderProductAdapter(requireActivity(), this, null,
                true, false, true, true, true, true, false, true);
        // The lines typed so far show again in their rows.
        HashMap<Long, Double> quantities = new HashMap<>();
        HashMap<Long, Double> offerPrices = new HashMap<>();
        HashMap<Long, Double> subTotals = new HashMap<>();
        // Maps are keyed by product id, so when two lines share a product the later one wins.
        for (OrderDetailsBaseDTO line : viewModel.getOrderDetails()) {
            quantities.put(line.getProduct().getId(), line.getQuantity());
            offerPrices.put(line.getProduct().getId(), line.getOfferPrice());
            subTotals.put(line.getProduct().getId(), line.getSubTotal());
        }
        adapter.setQuantities(quantities);
        adapter.setOfferPrices(offerPrices);
        adapter.setDiscounts(subTotals);
        adapter.setOrderDetails(viewModel.getOrderDetails());
        binding.rvProducts.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvProducts.setAdapter(adapter);
        showTotal(viewModel.getOrderDetails());

        // The product list is copied into a new ArrayList; null passes on as null.
        viewModel.getOrderFilters().observe(getViewLifecycleOwner(),
                products -> adapter.setAllItems(products == null ? null : new ArrayList<Product>(products)));
        // LiveData hands a new observer its current value, so an existing filter reloads the
        // products through this observer.
        viewModel.getOrderEvent().observe(getViewLifecycleOwner(), viewModel::loadOrderFilters);
        // With no filter yet the observer does not fire, so the unfiltered products are loaded
        // directly.
        if (viewModel.getOrderEvent().getValue() == null) {
            viewModel.loadOrderFilters(null);
        }
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change of the search text filters the adapter's rows.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The child fragment manager makes this fragment the dialog's parent, which is what the
        // dialog's requireParentFragment expects.
        binding.btnFilter.setOnClickListener(v -> new OrderProductFilterDialogFragment().show(getChildFragmentManager(), "filter"));
        // This destination stays on the back stack, so the lines screen reaches the same view
        // models.
        binding.btnCart.setOnClickListener(v -> NavHostFragment.findNavController(this).navigate(R.id.dest_akij_order_add));
        return binding.getRoot();
    }

    /** The customer's or the distributor's name. */
    static String partyName(OrderViewModel viewModel) {
        // When both a customer and a distributor are set, the customer's name is used.
        if (viewModel.getCustomer() != null) return viewModel.getCustomer().getCustomerName();
        return viewModel.getDistributor() == null ? null : viewModel.getDistributor().getName();
    }

    /** The sum of the lines' sub-totals (at their offer prices). */
    static double total(List<OrderDetailsBaseDTO> lines) {
        double total = 0;
        for (OrderDetailsBaseDTO line : lines) {
            // A null sub-total counts as zero: 150, null and 80.5 add up to 230.5.
            total += line.getSubTotal() == null ? 0 : line.getSubTotal();
        }
        return total;
    }

    @Override
    public void onOrderDetailsChanged(List<OrderDetailsBaseDTO> orderDetails) {
        // The lines are stored before the total is shown, so the lines screen sees the same list.
        viewModel.setOrderDetails(orderDetails);
        showTotal(orderDetails);
    }

    private void showTotal(List<OrderDetailsBaseDTO> lines) {
        // cart_total_tv gets the line count and the formatted total.
        binding.tvCartTotal.setText(getString(R.string.cart_total_tv, lines.size(),
                DialogUtils.formatAmount(requireContext(), total(lines))));
    }
}
