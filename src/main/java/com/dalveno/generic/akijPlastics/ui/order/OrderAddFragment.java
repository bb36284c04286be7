/*
 * Shows and edits the lines of an akijPlastics order and asks the server to preview it. The order
 * and campaign view models come from OrderProductListFragment.orderScoped, so the lines, party and
 * campaigns are the ones the product list set up. The adapter reports edits through onListChanged
 * and onItemUpdated, and each refreshes the total. Campaigns are loaded once for each order scope
 * and then cached in CampaignViewModel. preview builds a request from the lines, stores it in the
 * activity-scoped FenroBexViewModel and sends it; the returned amounts go into that view model
 * before OrderPreviewDialog is shown.
 */
package com.dalveno.generic.akijPlastics.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.akijPlastics.FenroBexAddRequestDto;
import com.dalveno.generic.dto.akijPlastics.FenroBexDto;

import java.util.List;

import app.campaign.CampaignListLoader;
import app.gartetia.FenroBexPreviewTask;
import app.order3.CampaignViewModel;
import app.order3.FenroBexViewModel;
import app.order3.OrderAddAdapter;
import app.order3.OrderPreviewDialog;
import app.order3.OrderViewModel;
import cart.OrderDiscountListener;
import cart.OrderRemoveListener;
import mvp.Result;
import mvp.ResultListener;
import u1.AcmeOrderAddFragmentBinding;
import u1.CartDetailsCampaignListItemBinding;
import util.DialogUtils;

/**
 * The akijPlastics order's lines (dest_akij_order_add): each line's quantity and offer price, with
 * its sub-total and discount, the active campaigns where the campaign module is on, and the total.
 * Preview asks the server for the order's amounts and shows them (OrderPreviewDialog), from where
 * the order is placed (print) and its PDF opened (share).
 */
public class OrderAddFragment extends Fragment implements OrderRemoveListener, OrderDiscountListener, ResultListener {
    private AcmeOrderAddFragmentBinding binding;
    private OrderViewModel viewModel;
    private CampaignViewModel campaignViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.akij_order_add_fragment, container, false);
        // Both view models belong to the product list's back stack entry, so this screen works
        // only when reached from it.
        viewModel = OrderProductListFragment.orderScoped(this, OrderViewModel.class);
        campaignViewModel = OrderProductListFragment.orderScoped(this, CampaignViewModel.class);
        binding.tvParty.setText(OrderProductListFragment.partyName(viewModel));
        // This fragment acts as both the remove listener and the discount listener.
        OrderAddAdapter adapter = new OrderAddAdapter(requireActivity(), this, this, null,
                true, true, true, true, true, true, true, true, null);
        adapter.setAllDetails(viewModel.getOrderDetails());
        binding.rvLines.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvLines.setAdapter(adapter);
        showTotal();

        // LiveData hands a new observer its current value, so cached campaigns show again on
        // return without a new request.
        campaignViewModel.getCampaigns().observe(getViewLifecycleOwner(), this::showCampaigns);
        // A null value means not loaded yet; an empty list counts as loaded and is not asked for
        // again.
        if (viewModel.isCampaignEnabled() && campaignViewModel.getCampaigns().getValue() == null) {
            new CampaignListLoader(requireActivity(), this).setActiveOnly(true).load();
        }
        binding.btnPreview.setOnClickListener(v -> preview());
        return binding.getRoot();
    }

    private void showTotal() {
        List<OrderDetailsBaseDTO> lines = viewModel.getOrderDetails();
        binding.tvTotal.setText(getString(R.string.cart_total_tv, lines.size(),
                DialogUtils.formatAmount(requireContext(), OrderProductListFragment.total(lines))));
    }

    @Override
    public void onListChanged(List<OrderDetailsBaseDTO> items) {
        // Storing the list first means the total and the request are built from the edited lines.
        viewModel.setOrderDetails(items);
        showTotal();
    }

    @Override
    public void onItemUpdated(OrderDetailsBaseDTO item, int position) {
        // Only the total is recomputed, from the lines the view model holds.
        showTotal();
    }

    private void showCampaigns(List<CampaignDTO> campaigns) {
        // Rows are cleared first, because the observer runs again on every change and on every new
        // view.
        binding.llCampaigns.removeAllViews();
        // The title is hidden for a null or an empty list.
        binding.tvCampaignTitle.setVisibility(campaigns == null || campaigns.isEmpty() ? View.GONE : View.VISIBLE);
        if (campaigns == null) return;
        for (CampaignDTO campaign : campaigns) {
            CartDetailsCampaignListItemBinding row = DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.cart_details_campaign_list_item, binding.llCampaigns, true);
            row.setCampaign(campaign);
            row.executePendingBindings();
        }
    }

    /** The order the lines make, for the customer (or distributor) it is taken for. */
    private FenroBexAddRequestDto buildRequest() {
        FenroBexAddRequestDto request = new FenroBexAddRequestDto();
        request.setCustomer(viewModel.getCustomer());
        request.setDistributor(viewModel.getDistributor());
        request.setOrderCode(viewModel.getOrderCode());
        for (OrderDetailsBaseDTO line : viewModel.getOrderDetails()) {
            // A missing offer price, or one of zero or less, falls back to the retailer price.
            // Retailer price 120 with offer 0 gives 120; with offer 110 it gives 110.
            double price = line.getProduct().getRetailerPrice();
            double offerPrice = line.getOfferPrice() == null || line.getOfferPrice() <= 0 ? price : line.getOfferPrice();
            // One item per line, in the lines' order.
            request.getItems().add(new FenroBexDto.FenroBexItemDto(line.getProduct(), line.getQuantity(), offerPrice));
        }
        return request;
    }

    private void preview() {
        FenroBexAddRequestDto request = buildRequest();
        // The request is kept at activity scope, which outlives this fragment's order scope.
        new ViewModelProvider(requireActivity()).get(FenroBexViewModel.class).setRequest(request);
        new FenroBexPreviewTask(requireActivity(), this).loadPreview(request);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        // A result that arrives after this fragment has left its activity is dropped.
        if (!isAdded()) return;
        if (CampaignListLoader.requestKey.equals(result.getRequestCode())) {
            // The cast relies on this request key always carrying a List of CampaignDTO.
            campaignViewModel.setCampaigns((List<CampaignDTO>) result.getData());
        } else if (FenroBexPreviewTask.taskId.equals(result.getRequestCode()) && result.getData() instanceof FenroBexDto) {
            FenroBexViewModel preview = new ViewModelProvider(requireActivity()).get(FenroBexViewModel.class);
            // The earlier state and order id are cleared before the new result is set, and only
            // after that is the dialog shown.
            preview.resetState();
            preview.setOrderId(null);
            preview.setResult((FenroBexDto) result.getData());
            OrderPreviewDialog.newInstance().show(getChildFragmentManager(), "preview");
        }
    }
}
