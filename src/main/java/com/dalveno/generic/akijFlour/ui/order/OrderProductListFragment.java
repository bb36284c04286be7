/*
 * Builds the product screen of an akijFlour order. The order's OrderViewModel is scoped to the
 * dest_akij_flour_order_product_list back stack entry, so it outlives this view while the lines
 * screen is open. Customer, distributor and order type are copied from the arguments only while
 * the view model has no customer. Each new view rebuilds the adapter from the lines already in the
 * view model, observes the product list and, where stock is shown, asks for the distributor's
 * stock, which comes back through onResult. Edits come back through onOrderDetailsChanged, which
 * stores the lines and refreshes the total.
 */
package com.dalveno.generic.akijFlour.ui.order;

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
import com.dalveno.generic.dto.ProductStockDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;

import java.util.HashMap;
import java.util.List;

import app.order2.OrderProductAdapter;
import app.order2.OrderViewModel;
import app.stock.ProductStockListTask;
import cart.OrderItemListener;
import dao.CustomerDistributorRepository;
import data.Product;
import mvp.Result;
import mvp.ResultListener;
import u1.AcmeFlourOrderProductListFragmentBinding;
import util.DialogUtils;

/**
 * The products of an akijFlour order (dest_akij_flour_order_product_list), for the customer given
 * (CUSTOMER_DETAILS_KEY) through its distributor: each with a quantity and an offer price, at most
 * its trade price. Where the settings show the stock during the order, each row shows the
 * distributor's stock of it. The cart button opens the order's lines (dest_akij_flour_order_add).
 * The order lives in an OrderViewModel shared with the lines while this destination is on the
 * back stack.
 */
public class OrderProductListFragment extends Fragment implements OrderItemListener, ResultListener {
    private AcmeFlourOrderProductListFragmentBinding binding;
    private OrderViewModel viewModel;
    private OrderProductAdapter adapter;

    /** The view model of one order: this destination's, shared with the screens it opens. */
    static OrderViewModel orderViewModel(Fragment fragment) {
        // getBackStackEntry throws IllegalArgumentException when that destination is not on the
        // back stack, so callers must run inside this order flow.
        return new ViewModelProvider(NavHostFragment.findNavController(fragment)
                .getBackStackEntry(R.id.dest_akij_flour_order_product_list)).get(OrderViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.akij_flour_order_product_list_fragment, container, false);
        viewModel = orderViewModel(this);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // A null customer marks a fresh view model; an order already started keeps its values when
        // the view is recreated. Without a customer argument this branch runs again on each new
        // view.
        if (viewModel.getCustomer() == null) {
            viewModel.setPrimaryOrder(args.getBoolean("IS_PRIMARY", false));
            CustomerDTO customer = (CustomerDTO) args.getSerializable("CUSTOMER_DETAILS_KEY");
            DistributorDTO distributor = (DistributorDTO) args.getSerializable("DISTRIBUTOR_DETAILS_KEY");
            // Without a distributor argument, the first distributor stored locally for the
            // customer is used; with none, the distributor stays null and no stock is requested.
            if (distributor == null && customer != null) {
                List<DistributorDTO> distributors = new CustomerDistributorRepository(requireContext()).getDistributors(customer);
                distributor = distributors.isEmpty() ? null : distributors.get(0);
            }
            viewModel.setCustomer(customer);
            viewModel.setDistributor(distributor);
        }
        // A null name clears the party text.
        binding.tvParty.setText(viewModel.getCustomer() == null ? null : viewModel.getCustomer().getCustomerName());

        adapter = new OrderProductAdapter(requireActivity(), this, null, true, true, true, true, false, false, true, false);
        // The lines typed so far show again in their rows.
        HashMap<Long, Double> quantities = new HashMap<>();
        HashMap<Long, Double> offerPrices = new HashMap<>();
        HashMap<Long, Double> subTotals = new HashMap<>();
        // Maps are keyed by product id, so when two lines share a product the later one wins. A
        // line for product 7 with quantity 3, offer price 50 and sub-total 150 gives 7 → 3.0, 7 →
        // 50.0 and 7 → 150.0.
        for (OrderDetailsBaseDTO line : viewModel.getOrderDetails()) {
            quantities.put(line.getProduct().getId(), line.getQuantity());
            offerPrices.put(line.getProduct().getId(), line.getOfferPrice());
            subTotals.put(line.getProduct().getId(), line.getSubTotal());
        }
        adapter.setQuantities(quantities);
        adapter.setOfferPrices(offerPrices);
        adapter.setSubTotals(subTotals);
        // Besides the maps, the adapter gets the lines list itself.
        adapter.setOrderDetails(viewModel.getOrderDetails());
        binding.rvProducts.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvProducts.setAdapter(adapter);
        showTotal(viewModel.getOrderDetails());

        // The observer is bound to the view's lifecycle, so it is removed when the view is
        // destroyed; a null product list is passed on as null.
        viewModel.getOrderItems().observe(getViewLifecycleOwner(),
                products -> adapter.setAllProducts(products == null ? null : Product.of(products)));
        // Loads the products for the view model's current order event value, which may be null.
        viewModel.loadOrderItems(viewModel.getOrderEvent().getValue());
        // Stock is requested only where the view model says stock is visible and a distributor is
        // known.
        if (viewModel.isStockVisible() && viewModel.getDistributor() != null) {
            SearchCriteriaDTO criteria = new SearchCriteriaDTO();
            criteria.setDistributorId(viewModel.getDistributor().getId());
            new ProductStockListTask(requireActivity(), this).loadStock(criteria);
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
        // This destination stays on the back stack, so the lines screen reaches the same view
        // model.
        binding.btnCart.setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.dest_akij_flour_order_add));
        return binding.getRoot();
    }

    /** The sum of the lines' amounts. */
    static double total(List<OrderDetailsBaseDTO> lines) {
        double total = 0;
        for (OrderDetailsBaseDTO line : lines) {
            // A null sub-total counts as zero: sub-totals 150, null and 80.5 add up to 230.5.
            total += line.getSubTotal() == null ? 0 : line.getSubTotal();
        }
        return total;
    }

    private void showTotal(List<OrderDetailsBaseDTO> lines) {
        // cart_total_tv gets the line count and the formatted total.
        binding.tvCartTotal.setText(getString(R.string.cart_total_tv, lines.size(),
                DialogUtils.formatAmount(requireContext(), total(lines))));
    }

    @Override
    public void onOrderDetailsChanged(List<OrderDetailsBaseDTO> orderDetails) {
        // The lines are stored before the total is shown, so a recreated view and the lines screen
        // see the same list.
        viewModel.setOrderDetails(orderDetails);
        showTotal(orderDetails);
    }

    /** The distributor's stock came: each product's quantity shows in its row. */
    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        // Stock is the only task this fragment requests. A result that arrives after the fragment
        // has left its activity is dropped.
        if (!ProductStockListTask.taskId.equals(result.getRequestCode()) || !isAdded()) return;
        HashMap<Long, Double> stock = new HashMap<>();
        // The cast relies on this request code always carrying a List of ProductStockDTO.
        for (ProductStockDTO item : (List<ProductStockDTO>) result.getData()) {
            stock.put(item.getProduct().getId(), item.getQuantity());
        }
        // Stock is keyed by product id; a product with no stock entry gets no value in the map.
        adapter.setInitialQuantities(stock);
    }
}
