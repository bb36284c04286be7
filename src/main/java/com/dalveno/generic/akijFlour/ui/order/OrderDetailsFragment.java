/*
 * Shows the order held by the activity-scoped FenroBexViewModel and redraws it each time that
 * order changes: its parties, its status, one inflated row per line, and the totals. The approve
 * and reject buttons appear only while the order is pending and the view model allows approving. A
 * tap sends the decision with FenroBexApproveTask and remembers which one was sent; onResult then
 * reports it and has the activity reload.
 */
package com.dalveno.generic.akijFlour.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.akijFlour.FenroBexDto;
import com.dalveno.generic.dto.akijFlour.FenroBexDto.FenroBexItemDto;

import app.fenrobex.FenroBexApproveTask;
import app.order2.FenroBexViewModel;
import bindings.OrderItemBinding;
import mvp.Result;
import mvp.ResultListener;
import u1.AcmeFlourOrderDetailsFragmentBinding;
import util.DialogUtils;

/**
 * One akijFlour order (the FenroBexViewModel of its list): its parties, status, lines and totals.
 * While it waits, a user who may approve secondary orders approves or rejects it here.
 */
public class OrderDetailsFragment extends DialogFragment implements ResultListener {
    private AcmeFlourOrderDetailsFragmentBinding binding;
    private FenroBexViewModel viewModel;
    /**
     * The last decision sent, read in onResult to pick the approve or reject message.
     */
    private boolean approving;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.akij_flour_order_details_fragment, container, false);
        // Scoped to the activity, so this fragment shares the instance with the activity's other
        // screens rather than making its own.
        viewModel = new ViewModelProvider(requireActivity()).get(FenroBexViewModel.class);
        // Observed with the view's lifecycle, so observing stops when the view is destroyed.
        viewModel.getFenroBex().observe(getViewLifecycleOwner(), this::show);
        binding.btnApprove.setOnClickListener(v -> approve(true));
        binding.btnReject.setOnClickListener(v -> approve(false));
        return binding.getRoot();
    }

    private void show(FenroBexDto order) {
        binding.tvCustomer.setText(order.getCustomer() == null ? null : order.getCustomer().getName());
        // An order without a distributor shows the dummy_string text in its place.
        binding.tvDistributor.setText(getString(R.string.order_distributor_name,
                order.getDistributor() == null ? getString(R.string.dummy_string) : order.getDistributor().getName()));
        // Approval is three-way: null shows pending, true shows approved and false shows rejected.
        binding.tvStatus.setText(getString(R.string.common_status_tv, getString(order.getApproved() == null
                ? R.string.order_status_pending : order.getApproved() ? R.string.order_status_approved : R.string.order_status_rejected)));
        // Emptied first, so a later delivery of the order replaces the rows instead of adding to
        // them.
        binding.llItems.removeAllViews();
        for (FenroBexItemDto item : order.getItems()) {
            // Inflated with attach set to true, so each row joins llItems as it is made.
            OrderItemBinding row = DataBindingUtil.inflate(getLayoutInflater(), R.layout.akij_flour_order_list_item_layout,
                    binding.llItems, true);
            row.setItem(item);
            // The texts are set here, because setItem above only stores the line.
            row.tvProductName.setText(item.getProduct().getName());
            row.tvPrice.setText(DialogUtils.formatAmount(requireContext(), R.string.common_taka_tv, item.getPrice()));
            row.tvQuantity.setText(DialogUtils.formatNumber(requireContext(), item.getQuantity()));
            // The unit price after discount: for example, a price of 50 with a discount of 5 shows
            // 45.
            row.tvDiscountedPrice.setText(DialogUtils.formatAmount(requireContext(), R.string.common_taka_tv,
                    item.getPrice() - item.getDiscount()));
            row.tvDiscountTotal.setText(DialogUtils.formatAmount(requireContext(), R.string.common_taka_tv, item.getDiscountTotal()));
            row.tvTotal.setText(DialogUtils.formatAmount(requireContext(), R.string.common_taka_tv, item.getTotalAmount()));
            // Every row shows its divider, the last one included.
            row.setShowDivider(true);
        }
        binding.tvSubTotal.setText(getString(R.string.order_sub_total_tv, DialogUtils.formatAmount(requireContext(), order.getSubTotal())));
        binding.tvDiscount.setText(getString(R.string.order_discount_total_tv, DialogUtils.formatAmount(requireContext(), order.getDiscountTotal())));
        binding.tvVat.setText(getString(R.string.order_vat_total_tv, DialogUtils.formatAmount(requireContext(), order.getVatTotal())));
        binding.tvTotal.setText(getString(R.string.order_total_amount_tv, DialogUtils.formatAmount(requireContext(), order.getTotalAmount())));
        // Visible only when the view model allows approving and getApproved is null, so a decided
        // order hides both buttons.
        int decision = viewModel.canApproveFenroBex() && order.getApproved() == null ? View.VISIBLE : View.GONE;
        binding.btnApprove.setVisibility(decision);
        binding.btnReject.setVisibility(decision);
    }

    private void approve(boolean approved) {
        // Set before the request starts, so it holds this decision when onResult runs.
        approving = approved;
        new FenroBexApproveTask(requireActivity(), this).approve(viewModel.getOrderId(), approved);
    }

    /** The server took the decision: it is told, and the list and the order are loaded again. */
    @Override
    public void onResult(Result result) {
        // Any result other than TRUE, or a fragment that is no longer attached, is ignored: no
        // message is shown and nothing reloads.
        if (!Boolean.TRUE.equals(result.getData()) || !isAdded()) return;
        DialogUtils.showDialog(requireActivity(), R.string.dialog_title_success,
                approving ? R.string.approve_successful : R.string.reject_successful);
        ((OrderListActivity) requireActivity()).reload();
    }
}
