/*
 * First screen of an order. Its OrderViewModel belongs to dest_cart's back stack entry, is set up
 * from the arguments only while it has no party, and is reused by the details and filter screens.
 * Products arrive by observing getOrderItems; a change of filter through getOrderSingle reloads
 * them, and the search text filters the adapter. Adapter edits come back in onOrderDetailsChanged,
 * which stores the lines in the view model and redraws the total. A campaign tap starts a loader,
 * and its reply is listed in a dialog.
 */
package com.dalveno.generic.ui.cart;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.campaign.CampaignListLoader;
import app.common.CampaignTextFormatter;
import app.product.Product;
import cart.CartAdapter;
import cart.OrderItemListener;
import cart.OrderSelectionCallback;
import cart.OrderViewModel;
import mvp.Result;
import mvp.ResultListener;
import u1.CartProductFragmentBinding;
import util.DialogUtils;

/**
 * The cart's product list (dest_cart): the synced products with a quantity and a discount each,
 * for a customer's (secondary) order or, with IS_PRIMARY, a distributor's (primary) one. Tapping a
 * product's campaign badge shows its campaigns; the cart button opens the lines (dest_cart_details).
 * The order lives in an OrderViewModel shared with the cart details for as long as dest_cart is on
 * the back stack.
 */
public class CartProductFragment extends Fragment implements OrderItemListener, OrderSelectionCallback, ResultListener {
    private CartProductFragmentBinding binding;
    private OrderViewModel viewModel;
    private CartAdapter adapter;

    /** The view model of one order: dest_cart's, shared with the screens it opens. */
    static OrderViewModel orderViewModel(Fragment fragment) {
        // getBackStackEntry throws when dest_cart is not on the back stack, so callers must be
        // dest_cart itself or a screen opened above it.
        return new ViewModelProvider(NavHostFragment.findNavController(fragment).getBackStackEntry(R.id.dest_cart))
                .get(OrderViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.cart_product_fragment, container, false);
        viewModel = orderViewModel(this);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // The view model outlives returns from the details screen; arguments apply only while no
        // party is set, so coming back keeps the order.
        if (viewModel.getCustomer() == null && viewModel.getDistributor() == null) {
            viewModel.setPrimaryOrder(args.getBoolean("IS_PRIMARY", false));
            viewModel.setCustomer((CustomerDTO) args.getSerializable("CUSTOMER_DETAILS_KEY"));
            viewModel.setDistributor((DistributorDTO) args.getSerializable("DISTRIBUTOR_DETAILS_KEY"));
        }
        binding.tvParty.setText(partyName(viewModel));

        boolean primary = viewModel.isPrimaryOrder();
        adapter = new CartAdapter(requireActivity(), this, this, primary, viewModel.isSetDiscountInPercentage(),
                viewModel.isCalcSubTotalWithDiscount(), viewModel.isCalcVatOnDeclaredPrice(), true,
                viewModel.isOrderQuantityNotFractional(), viewModel.isCalcVatOnDiscountedPrice(), true);
        // The lines typed so far show again in their rows.
        HashMap<Long, Double> quantities = new HashMap<>();
        // Keyed by product id, so a later line for the same product overwrites an earlier one; the
        // discount goes into setExtraPrices.
        HashMap<Long, Double> totals = new HashMap<>();
        HashMap<Long, Double> discounts = new HashMap<>();
        for (OrderDetailsBaseDTO line : viewModel.getOrderDetails()) {
            // Each line must carry its product, since its id is the key.
            quantities.put(line.getProduct().getId(), line.getQuantity());
            totals.put(line.getProduct().getId(), line.getTotalAmount());
            discounts.put(line.getProduct().getId(), line.getDiscount());
        }
        adapter.setQuantities(quantities);
        adapter.setTotalAmounts(totals);
        adapter.setExtraPrices(discounts);
        adapter.setOrderDetails(viewModel.getOrderDetails());
        binding.rvProducts.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvProducts.setAdapter(adapter);
        showTotal(viewModel.getOrderDetails());

        viewModel.getOrderItems().observe(getViewLifecycleOwner(),
                products -> adapter.setAllProducts(products == null ? null : new ArrayList<Product>(products)));
        viewModel.getOrderSingle().observe(getViewLifecycleOwner(), viewModel::loadOrderItems);
        // LiveData calls no observer until a value is set, so with no filter yet the unfiltered
        // products are loaded here once.
        if (viewModel.getOrderSingle().getValue() == null) {
            viewModel.loadOrderItems(null);
        }
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters the adapter's rows by the text typed so far.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Shown through the child fragment manager, so the dialog's requireParentFragment is this
        // fragment.
        binding.btnFilter.setOnClickListener(v -> new CartFilterDialogFragment().show(getChildFragmentManager(), "filter"));
        binding.btnCart.setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.dest_cart_details));
        return binding.getRoot();
    }

    /** The customer's or the distributor's name. */
    static String partyName(OrderViewModel viewModel) {
        // A customer takes precedence over a distributor; with neither, the name is null.
        if (viewModel.getCustomer() != null) return viewModel.getCustomer().getCustomerName();
        return viewModel.getDistributor() == null ? null : viewModel.getDistributor().getName();
    }

    @Override
    public void onOrderDetailsChanged(List<OrderDetailsBaseDTO> orderDetails) {
        // Stored in the view model so the details screen lists the same lines.
        viewModel.setOrderDetails(orderDetails);
        showTotal(orderDetails);
    }

    private void showTotal(List<OrderDetailsBaseDTO> lines) {
        binding.tvCartTotal.setText(getString(R.string.cart_total_tv, lines.size(),
                DialogUtils.formatAmount(requireContext(), CartDetailsFragment.total(lines))));
    }

    /** A product with a campaign was tapped: its active campaigns are loaded and shown. */
    @Override
    public void onItemSelected(Long productId) {
        // Narrowed to the tapped product and to active campaigns; the reply comes to onResult.
        new CampaignListLoader(requireActivity(), this).setProductId(productId).setActiveOnly(true).load();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        // Only campaign replies are handled, and only while the fragment is attached.
        if (!CampaignListLoader.requestKey.equals(result.getRequestCode()) || !isAdded()) return;
        List<String> texts = new ArrayList<>();
        for (CampaignDTO campaign : (List<CampaignDTO>) result.getData()) {
            // Each entry is the campaign's name, then its condition text on the next line.
            texts.add(campaign.getName() + "\n" + CampaignTextFormatter.getCampaignConditionText(requireContext(), campaign));
        }
        new AlertDialog.Builder(requireContext()).setTitle(R.string.cart_campaigns)
                .setItems(texts.toArray(new String[0]), null)
                .setPositiveButton(R.string.action_dialog_ok, null).show();
    }
}
