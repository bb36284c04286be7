/*
 * Shows one order, fetched by the view model's selected id, and offers the actions that the
 * order's state and the user's permissions allow. onCreateView wires the buttons, clears the view
 * model's order, observes it, then starts the loader that matches the primary and forDealer flags
 * taken from the host activity's intent. Every loader and action answers to onResult. An order
 * answer fills the view model and so redraws the screen, while any other success closes the
 * fragment, reloads OrderListActivity's list and shows a message. The selected id and the
 * permission flags come from the OrderViewModel shared with the activity.
 */
package com.dalveno.generic.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.RetailerToGalriMexDTO;
import com.dalveno.generic.response.customResponse.OrderApproveCustomResponse;
import com.dalveno.generic.ui.delivery.DeliveryCreator;

import app.galrimex.GalriMexDetailsLoader;
import app.norvolia.OrderDetailsTask;
import app.norvolia.RetailerDeliveryDeleteTask;
import app.order.OrderViewModel;
import app.quadero.FenroBexByIdLoader;
import app.quadero.OrderApprovalLoader;
import app.quadero.RecordByIdLoader;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import primaryorder.OrderApprover;
import primaryorder.PrimaryOrderDeleter;
import primaryorder.PrimaryOrderDetailsLoader;
import u1.OrderDetailsFragmentBinding;
import u1.OrderDetailsProductListItemBinding;
import util.DialogUtils;

/**
 * One order of the list (the view model's selected id, of the list's kind): who it is of, its
 * state, lines and totals. As the user's permissions and the order's state allow: approve or
 * reject (approve_layout) a pending secondary or primary order, close a secondary or
 * retailer-to-dealer order, delete a pending primary order, edit a pending retailer-to-dealer or
 * dealer order, create the delivery challan of an open retailer-to-dealer or dealer order. After an action the details close and the list is loaded again.
 */
public class OrderDetailsFragment extends Fragment implements ResultListener {
    private OrderDetailsFragmentBinding binding;
    private OrderViewModel viewModel;
    /**
     * primary and forDealer together pick the loader, the approve and close calls, and which
     * buttons can show.
     */
    private boolean primary;
    private boolean forDealer;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.order_details_fragment, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(OrderViewModel.class);
        primary = requireActivity().getIntent().getBooleanExtra("IS_PRIMARY_ORDER", false);
        forDealer = requireActivity().getIntent().getBooleanExtra("FOR_DEALER_ORDER", false);
        binding.approveLayout.confirmButton.setText(R.string.action_approve);
        binding.approveLayout.cancelButton.setText(R.string.action_reject);
        binding.approveLayout.confirmButton.setOnClickListener(v -> approve(true));
        binding.approveLayout.cancelButton.setOnClickListener(v -> approve(false));
        binding.btnCloseOrder.setOnClickListener(v -> close());
        // The delivery is built from the order currently held by the view model.
        binding.btnCreateDelivery.setOnClickListener(v -> new DeliveryCreator(requireActivity()).create(viewModel.getOrder().getValue()));
        binding.btnDelete.setOnClickListener(v -> new PrimaryOrderDeleter(requireActivity(), this)
                .deleteOrder(viewModel.getSelectedId()));
        binding.btnEdit.setOnClickListener(v -> edit());
        // Clearing the order first keeps the screen invisible until this order's own load arrives,
        // instead of showing the order viewed before.
        viewModel.setOrder(null);
        viewModel.getOrder().observe(getViewLifecycleOwner(), this::show);
        load(viewModel.getSelectedId());
        return binding.getRoot();
    }

    private void load(Long id) {
        // These four branches map primary with forDealer to a dealer's order, primary alone to a
        // distributor's primary order, forDealer alone to a retailer-to-dealer order, and neither
        // to a secondary order.
        if (primary && forDealer) {
            new GalriMexDetailsLoader(requireActivity(), this).loadDetails(id);
        } else if (primary) {
            PrimaryOrderDetailsLoader loader = new PrimaryOrderDetailsLoader(requireActivity(), this);
            loader.setPrimaryOrderId(id);
            loader.loadDetails();
        } else if (forDealer) {
            new OrderDetailsTask(requireActivity(), this).fetchOrderDetails(id);
        } else {
            FenroBexByIdLoader loader = new FenroBexByIdLoader(requireActivity(), this);
            loader.setFenroBexId(id);
            loader.loadDetails();
        }
    }

    private void show(OrderBaseDTO order) {
        // A null order hides the whole view, as happens between clearing and loading.
        binding.getRoot().setVisibility(order == null ? View.INVISIBLE : View.VISIBLE);
        if (order == null) return;
        binding.tvOrderId.setText(getString(R.string.order_id, String.valueOf(order.getId())));
        binding.tvParty.setText(OrderListActivity.party(order));
        binding.tvStatus.setText(DialogUtils.getStatusText(requireContext(), OrderListActivity.status(requireContext(), order)));
        binding.tvCreatedAt.setText(order.getCreatedAt() == null ? "" : getString(R.string.order_created_at, order.getCreatedAt()));
        binding.llProducts.removeAllViews();
        if (order.getOrderDetails() != null) {
            for (OrderDetailsBaseDTO line : order.getOrderDetails()) {
                OrderDetailsProductListItemBinding row = DataBindingUtil.inflate(getLayoutInflater(),
                        R.layout.order_details_product_list_item, binding.llProducts, true);
                row.setItem(line);
            }
        }
        binding.tvSubTotal.setText(DialogUtils.formatAmount(requireContext(), R.string.order_sub_total_tv, order.getSubTotal()));
        binding.tvDiscountTotal.setText(DialogUtils.formatAmount(requireContext(), R.string.order_discount_total_tv, order.getDiscountTotal()));
        binding.tvTotalAmount.setText(DialogUtils.formatAmount(requireContext(), R.string.order_total_amount_tv, order.getTotalAmount()));

        // A null approval flag means the order is pending. For example, a pending open secondary
        // order with the approve permission shows approve and reject, while an approved one shows
        // neither.
        boolean pending = order.getIsApproved() == null;
        boolean open = !"CLOSED".equals(order.getStatus());
        boolean secondary = !primary && !forDealer;
        // Secondary orders use their own approve permission. Among the other kinds, only a
        // distributor's primary order (primary without forDealer) can be approved, and only with
        // the primary edit permission.
        DialogUtils.setVisible(binding.approveLayout.getRoot(), pending && open
                && (secondary ? viewModel.getCanApproveFenroBex() : primary && !forDealer && viewModel.getCanEditPrimaryOrder()));
        // Any open order that is not primary can be closed, given the permission.
        DialogUtils.setVisible(binding.btnCloseOrder, open && !primary && viewModel.getCanCloseFenroBex());
        // A dealer order is delivered to the dealer (the distributor's delivery), a retailer-to-dealer
        // order to the customer.
        DialogUtils.setVisible(binding.btnCreateDelivery, open && forDealer
                && (primary ? viewModel.getCanCreateDistributorDelivery() : viewModel.getCanCreateCustomerDelivery()));
        // Delete is offered only for a pending distributor's primary order, whether or not it is
        // closed.
        DialogUtils.setVisible(binding.btnDelete, pending && primary && !forDealer && viewModel.getCanEditPrimaryOrder());
        // Edit is offered only for the dealer-side kinds and only while the order is pending and
        // open.
        DialogUtils.setVisible(binding.btnEdit, pending && open && forDealer
                && (primary ? viewModel.getCanEditPrimaryOrder() : viewModel.getCanEditFenroBex()));
    }

    private void approve(boolean approved) {
        ApproveDisapproveDTO approval = new ApproveDisapproveDTO();
        // The approval carries the selected id from the view model, not the loaded order's id.
        approval.setId(viewModel.getSelectedId());
        approval.setIsApproved(approved);
        if (primary) {
            // Primary orders are approved through OrderApprover, and all other orders through
            // OrderApprovalLoader.
            OrderApprover approver = new OrderApprover(requireActivity(), this);
            approver.setApproved(approved);
            approver.approveOrder(approval);
        } else {
            OrderApprovalLoader approver = new OrderApprovalLoader(requireActivity(), this);
            approver.setApproved(approved);
            approver.approveOrder(approval);
        }
    }

    private void close() {
        // Both close paths answer to onResult, where any success that is not an order, an approval
        // or a deletion is reported as a close.
        if (forDealer) {
            new RetailerDeliveryDeleteTask(requireActivity(), this).deleteDelivery(viewModel.getSelectedId());
        } else {
            new RecordByIdLoader(requireActivity(), this).loadById(viewModel.getSelectedId());
        }
    }

    /** Opens the order on the order screen, to be previewed again and sent as an edit. */
    private void edit() {
        OrderBaseDTO order = viewModel.getOrder().getValue();
        Intent intent = new Intent(requireActivity(), OrderAddActivity.class)
                .putExtra("IS_PRIMARY_ORDER", primary)
                .putExtra("FOR_DEALER_ORDER", true)
                .putExtra("ORDER_DETAILS_KEY", order);
        if (order instanceof RetailerToGalriMexDTO) {
            intent.putExtra("CUSTOMER_DETAILS_KEY", ((RetailerToGalriMexDTO) order).getCustomer());
        }
        // The details are popped before the edit screen opens, so the list sits underneath it and
        // reloads in onRestart when it comes back.
        getParentFragmentManager().popBackStack();
        startActivity(intent);
    }

    @Override
    public void onResult(Result result) {
        Object data = result.getData();
        // binding is null once the view is destroyed, so answers that arrive after the user has
        // left are dropped.
        if (data instanceof ErrorResult || binding == null) {
            return;
        }
        if (data instanceof OrderBaseDTO) {
            viewModel.setOrder((OrderBaseDTO) data);
        } else if (data instanceof OrderApproveCustomResponse) {
            done(((OrderApproveCustomResponse) data).isApproved() ? R.string.approve_successful : R.string.reject_successful);
        } else if (result.getRequestCode().equals(PrimaryOrderDeleter.requestCode)) {
            done(R.string.order_deleted);
        } else {
            done(R.string.order_closed);
        }
    }

    /** Closes the details, loads the list again and says what was done. */
    private void done(int messageId) {
        // The activity is taken before the pop, because the list reload and the dialog both run on
        // it after this fragment is gone.
        OrderListActivity list = (OrderListActivity) requireActivity();
        getParentFragmentManager().popBackStack();
        list.fetchData();
        DialogUtils.showDialog(list, R.string.dialog_title_success, messageId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
