/*
 * Shows one akijPlastics order and lets a permitted user approve or reject it. It shares the
 * activity-scoped FenroBexViewModel2 with OrderListActivity, which stores the selected order id
 * before adding this fragment. On creation it clears any earlier order, observes the order data
 * and asks FenroBexDetailsTask for the selected id; the result goes into the view model, and the
 * observer renders it through show. A successful approval or rejection shows a message, loads the
 * details again and reloads the host activity's list, so the host must be OrderListActivity.
 */
package com.dalveno.generic.akijPlastics.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.akijPlastics.FenroBexDto;

import app.databinding.FenroBexItemBinding;
import app.gartetia.FenroBexApproveTask;
import app.gartetia.FenroBexDetailsTask;
import app.order3.FenroBexViewModel2;
import mvp.Result;
import mvp.ResultListener;
import u1.AcmePlasticsOrderDetailsFragmentBinding;
import util.DialogUtils;

/**
 * The details of the order selected in the list (FenroBexViewModel2): customer, approval status,
 * lines and totals. A user who may approve secondary orders approves or rejects a pending one.
 */
public class OrderDetailsFragment extends Fragment implements ResultListener {
    private AcmePlasticsOrderDetailsFragmentBinding binding;
    private FenroBexViewModel2 viewModel;
    /**
     * Set by approve before its request is sent; onResult reads it to pick the success message.
     */
    private Boolean approving;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.akij_plastics_order_details_fragment, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(FenroBexViewModel2.class);
        // Cleared so the last order does not show while the new one loads; the observer gets null,
        // hides the approval buttons and renders nothing else.
        viewModel.setOrder(null);
        viewModel.getOrderData().observe(getViewLifecycleOwner(), this::show);
        binding.btnApprove.setOnClickListener(v -> approve(true));
        binding.btnReject.setOnClickListener(v -> approve(false));
        new FenroBexDetailsTask(requireActivity(), this).loadDetails(viewModel.getSelectedOrderId());
        return binding.getRoot();
    }

    private void approve(boolean approved) {
        approving = approved;
        // The request goes out for the id stored in the view model.
        new FenroBexApproveTask(requireActivity(), this).approve(viewModel.getSelectedOrderId(), approved);
    }

    private void show(FenroBexDto order) {
        binding.llItems.removeAllViews();
        // The buttons show only for a loaded order that is still undecided (approved is null) and
        // only when the view model allows approving.
        binding.llApproval.setVisibility(order != null && order.getApproved() == null && viewModel.isApproveFenroBex()
                ? View.VISIBLE : View.GONE);
        // For a null order, only the item rows are cleared and the buttons hidden.
        if (order == null) return;
        Context context = requireContext();
        binding.tvCustomer.setText(order.getCustomer() == null ? null : order.getCustomer().getCustomerName());
        // A null approval reads as pending, true as approved and false as rejected.
        binding.tvStatus.setText(getString(R.string.common_status_tv, getString(order.getApproved() == null
                ? R.string.order_status_pending : order.getApproved() ? R.string.order_status_approved : R.string.order_status_rejected)));
        for (FenroBexDto.FenroBexItemDto item : order.getItems()) {
            FenroBexItemBinding row = DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.akij_plastics_order_list_item_layout, binding.llItems, true);
            row.setItem(item);
            row.productNameText.setText(item.getProduct() == null ? null : item.getProduct().getName());
            row.priceText.setText(DialogUtils.formatAmount(context, R.string.common_taka_tv, item.getPrice()));
            row.quantityText.setText(DialogUtils.formatNumber(context, item.getQuantity()));
            // Net price is price minus discount: 100 and 15 give 85.
            row.netPriceText.setText(DialogUtils.formatAmount(context, R.string.common_taka_tv, item.getPrice() - item.getDiscount()));
            row.discountText.setText(DialogUtils.formatAmount(context, R.string.common_taka_tv, item.getDiscountTotal()));
            row.totalText.setText(DialogUtils.formatAmount(context, R.string.common_taka_tv, item.getTotalAmount()));
            // The divider is hidden only on the row whose item is the same object as the list's
            // last item.
            row.setDividerVisible(item != order.getItems().get(order.getItems().size() - 1));
            row.executePendingBindings();
        }
        binding.tvSubTotal.setText(DialogUtils.formatAmount(context, R.string.order_sub_total_tv, order.getSubTotal()));
        binding.tvDiscountTotal.setText(DialogUtils.formatAmount(context, R.string.order_discount_total_tv, order.getDiscountTotal()));
        binding.tvVatTotal.setText(DialogUtils.formatAmount(context, R.string.order_vat_total_tv, order.getVatTotal()));
        binding.tvTotalAmount.setText(DialogUtils.formatAmount(context, R.string.order_total_amount_tv, order.getTotalAmount()));
    }

    @Override
    public void onResult(Result result) {
        // A result that arrives after this fragment has left its activity is dropped.
        if (!isAdded()) return;
        if (FenroBexDetailsTask.taskId.equals(result.getRequestCode()) && result.getData() instanceof FenroBexDto) {
            viewModel.setOrder((FenroBexDto) result.getData());
        } else if (FenroBexApproveTask.taskId.equals(result.getRequestCode()) && Boolean.TRUE.equals(result.getData())) {
            DialogUtils.showDialog(requireContext(), R.string.dialog_title_success,
                    approving ? R.string.approve_successful : R.string.reject_successful);
            // The details are loaded again so the new status shows and the approval buttons hide.
            new FenroBexDetailsTask(requireActivity(), this).loadDetails(viewModel.getSelectedOrderId());
            ((OrderListActivity) requireActivity()).loadOrders();
        }
    }
}
