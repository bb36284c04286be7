/*
 * Edits the lines of the order held in the OrderViewModel that CartProductFragment shares through
 * dest_cart's back stack entry. Adapter callbacks for items, quantities and discounts write into
 * that view model and redraw the total. Replies from every loader arrive in onResult and are told
 * apart by request code. Campaigns go into the view model, where the observer draws them. Credit
 * options are stored and then offered. An order from either preview fetcher opens the preview
 * dialog. buildOrder turns the view model's state into a PrimaryOrderDTO or a FenroBexDTO.
 */
package com.dalveno.generic.ui.cart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CreditOptionDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;

import java.util.ArrayList;
import java.util.List;

import app.campaign.CampaignListLoader;
import app.common.UserPermissions;
import app.credit.CreditOptionLoader;
import app.quadero.FenroBexDetailPresenter;
import cart.ActionListener;
import cart.CartDetailsAdapter;
import cart.DiscountListener;
import cart.ItemsChangedListener;
import cart.OrderViewModel;
import cart.QuantityChangeListener;
import manager.CreditOptionRepository;
import model.Permission;
import mvp.Result;
import mvp.ResultListener;
import primaryorder.PrimaryOrderDetailsFetcher;
import primaryorder.PrimaryOrderSaver;
import u1.CartDetailsCampaignListItemBinding;
import u1.CartDetailsFragmentBinding;
import util.DialogUtils;

/**
 * The cart's lines (dest_cart_details): each line's quantity (in unit, pack or volume) and
 * discount, the active campaigns, the credit option where the settings show it, and the total.
 * Preview asks the server for the order's totals and shows them (OrderPreviewDialogFragment),
 * from where the order is submitted; a primary order can also be saved as a draft.
 */
public class CartDetailsFragment extends Fragment implements ItemsChangedListener, QuantityChangeListener,
        DiscountListener, ActionListener, ResultListener {
    private CartDetailsFragmentBinding binding;
    private OrderViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.cart_details_fragment, container, false);
        // The same instance as the product screen's, so the lines typed there are the ones listed
        // here.
        viewModel = CartProductFragment.orderViewModel(this);
        boolean primary = viewModel.isPrimaryOrder();
        binding.tvParty.setText(CartProductFragment.partyName(viewModel));
        // The calculation flags come from the view model's settings, and this fragment serves as
        // each of the adapter's listeners.
        CartDetailsAdapter adapter = new CartDetailsAdapter(requireActivity(), this, this, this, primary,
                viewModel.isSetDiscountInPercentage(), viewModel.isCalcSubTotalWithDiscount(),
                viewModel.isCalcVatOnDeclaredPrice(), true, viewModel.isOrderQuantityNotFractional(),
                viewModel.isCalcVatOnDiscountedPrice(), true, this);
        adapter.setItems(viewModel.getOrderDetails());
        binding.rvLines.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvLines.setAdapter(adapter);
        showTotal();

        viewModel.getCampaigns().observe(getViewLifecycleOwner(), this::showCampaigns);
        // Campaigns load at most once per view model: only when enabled and nothing is stored yet;
        // the reply goes through setCampaigns to the observer above.
        if (viewModel.isCampaignEnabled() && viewModel.getCampaigns().getValue() == null) {
            new CampaignListLoader(requireActivity(), this).setActiveOnly(true).load();
        }
        if (viewModel.isViewPaymentCashCredit()) {
            binding.tvCreditOption.setVisibility(View.VISIBLE);
            showCreditOption();
            binding.tvCreditOption.setOnClickListener(v -> chooseCreditOption());
        }
        // The cast in the listener holds because buildOrder returns a PrimaryOrderDTO whenever the
        // order is primary.
        if (primary && UserPermissions.hasPermission(requireContext(), Permission.SAVE_PRIMARY_ORDER)) {
            binding.btnSave.setVisibility(View.VISIBLE);
            binding.btnSave.setOnClickListener(v -> new PrimaryOrderSaver(requireActivity(), this)
                    .savePrimaryOrder((PrimaryOrderDTO) buildOrder()));
        }
        binding.btnPreview.setOnClickListener(v -> preview());
        return binding.getRoot();
    }

    /** The sum of the lines' totals. */
    static double total(List<OrderDetailsBaseDTO> lines) {
        // A line without a total counts as 0; totals 120.5, null and 30 sum to 150.5.
        // CartProductFragment uses this sum too.
        double total = 0;
        for (OrderDetailsBaseDTO line : lines) {
            total += line.getTotalAmount() == null ? 0 : line.getTotalAmount();
        }
        return total;
    }

    private void showTotal() {
        binding.tvTotal.setText(getString(R.string.cart_total_tv, viewModel.getOrderDetails().size(),
                DialogUtils.formatAmount(requireContext(), total(viewModel.getOrderDetails()))));
    }

    @Override
    public void onItemsChanged(List<OrderDetailsBaseDTO> items) {
        // The adapter's list replaces the view model's, so the product screen sees the same lines
        // on return.
        viewModel.setOrderDetails(items);
        showTotal();
    }

    @Override
    public void onQuantityChanged(OrderDetailsBaseDTO item, int position) {
        showTotal();
    }

    @Override
    public void onDiscountChanged(List<OrderDetailsBaseDTO> items) {
        showTotal();
    }

    private void showCampaigns(List<CampaignDTO> campaigns) {
        binding.llCampaigns.removeAllViews();
        // The title is hidden for both null and empty lists; for null, the return below comes
        // after the old rows were removed.
        binding.tvCampaignTitle.setVisibility(campaigns == null || campaigns.isEmpty() ? View.GONE : View.VISIBLE);
        if (campaigns == null) return;
        for (CampaignDTO campaign : campaigns) {
            // attachToRoot is true, so each campaign adds one row straight into llCampaigns.
            CartDetailsCampaignListItemBinding row = DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.cart_details_campaign_list_item, binding.llCampaigns, true);
            row.setCampaign(campaign);
            row.executePendingBindings();
        }
    }

    private void showCreditOption() {
        CreditOptionDTO option = viewModel.getSelectedCreditOption();
        binding.tvCreditOption.setText(getString(R.string.cart_credit_option_tv,
                option == null ? getString(R.string.common_please_select) : option.getName()));
    }

    /** Offers the kept credit options, loading them from the server when none are kept. */
    private void chooseCreditOption() {
        List<CreditOptionDTO> options = new CreditOptionRepository(requireContext()).getAll();
        // With none stored, the loader's reply in onResult saves the options and then opens the
        // chooser, so later taps skip the request.
        if (options.isEmpty()) {
            new CreditOptionLoader(requireActivity(), this).loadCreditOptions();
        } else {
            showCreditOptions(options);
        }
    }

    private void showCreditOptions(List<CreditOptionDTO> options) {
        // names keeps the order of options, so the picked index `which` selects the matching
        // option.
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).getName();
        }
        new AlertDialog.Builder(requireContext()).setTitle(R.string.cart_credit_option)
                .setItems(names, (dialog, which) -> {
                    viewModel.setSelectedCreditOption(options.get(which));
                    showCreditOption();
                }).show();
    }

    /** The order the cart holds, for the party it is taken for. */
    private OrderBaseDTO buildOrder() {
        OrderBaseDTO order;
        if (viewModel.isPrimaryOrder()) {
            order = new PrimaryOrderDTO();
        } else {
            FenroBexDTO fenroBex = new FenroBexDTO();
            fenroBex.setCustomer(viewModel.getCustomer());
            order = fenroBex;
        }
        order.setDistributor(viewModel.getDistributor());
        // A shallow copy: adding or removing cart lines later leaves this order's list alone, but
        // the line objects are shared.
        order.setOrderDetails(new ArrayList<>(viewModel.getOrderDetails()));
        order.setCreditOption(viewModel.getSelectedCreditOption());
        return order;
    }

    private void preview() {
        OrderBaseDTO order = buildOrder();
        // A primary order previews through PrimaryOrderDetailsFetcher; any other order is the
        // FenroBexDTO from buildOrder.
        if (order instanceof PrimaryOrderDTO) {
            new PrimaryOrderDetailsFetcher(requireActivity(), this).fetchPrimaryOrderDetails((PrimaryOrderDTO) order, false);
        } else {
            new FenroBexDetailPresenter(requireActivity(), this).loadFenroBex((FenroBexDTO) order, false);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        // Replies that arrive after the fragment is detached are dropped, since the branches below
        // need its context and child fragment manager.
        if (!isAdded()) return;
        Integer code = result.getRequestCode();
        if (CampaignListLoader.requestKey.equals(code)) {
            viewModel.setCampaigns((List<CampaignDTO>) result.getData());
        } else if (CreditOptionLoader.loaderId.equals(code) && result.getData() instanceof List) {
            List<CreditOptionDTO> options = (List<CreditOptionDTO>) result.getData();
            new CreditOptionRepository(requireContext()).saveAll(options);
            showCreditOptions(options);
        } else if ((FenroBexDetailPresenter.sourceId.equals(code) || PrimaryOrderDetailsFetcher.requestCode.equals(code))
                && result.getData() instanceof OrderBaseDTO) {
            OrderPreviewDialogFragment.newInstance((OrderBaseDTO) result.getData()).show(getChildFragmentManager(), "preview");
        }
    }
}
