package com.dalveno.generic.ui.cart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;

import app.quadero.FenroBexSaver;
import dao.OrderDao;
import model2.OrderResponseEntity;
import model2.SavedOrderResult;
import mvp.Result;
import mvp.ResultListener;
import primaryorder.PrimaryOrderSubmitter;
import u1.OrderPreviewDialogFragmentBinding;
import u1.OrderProductListItemBinding;
import util.DialogUtils;

/**
 * A previewed order (argument ORDER: its lines and the totals the server worked out). Submit sends
 * it; once the server gives it an id, the id is shown and the order screens close. Where the settings
 * say to save a secondary order before submitting it, Submit keeps it on the device instead.
 */
public class OrderPreviewDialogFragment extends DialogFragment implements ResultListener {
    private OrderBaseDTO order;

    public static OrderPreviewDialogFragment newInstance(OrderBaseDTO order) {
        OrderPreviewDialogFragment fragment = new OrderPreviewDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("ORDER", order);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        OrderPreviewDialogFragmentBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.order_preview_dialog_fragment, container, false);
        order = (OrderBaseDTO) requireArguments().getSerializable("ORDER");
        binding.setOrder(order);
        if (order.getOrderDetails() != null) {
            for (OrderDetailsBaseDTO line : order.getOrderDetails()) {
                OrderProductListItemBinding row = DataBindingUtil.inflate(inflater, R.layout.order_product_list_item,
                        binding.llItems, true);
                row.setItem(line);
            }
        }
        binding.btnClose.setOnClickListener(v -> dismiss());
        binding.btnSubmit.setOnClickListener(v -> submit());
        return binding.getRoot();
    }

    private void submit() {
        if (order instanceof PrimaryOrderDTO) {
            new PrimaryOrderSubmitter(requireActivity(), this).submitOrder((PrimaryOrderDTO) order);
        } else if (CartProductFragment.orderViewModel(requireParentFragment()).isSaveSecondaryBeforeSubmit()) {
            // With this setting a secondary order is kept on the device, to be submitted from the saved orders.
            new OrderDao(requireContext()).save(order, false, false);
            close(getString(R.string.order_save_successful));
        } else {
            new FenroBexSaver(requireActivity(), this).addFenroBex((FenroBexDTO) order);
        }
    }

    @Override
    public void onResult(Result result) {
        Long id = null;
        if (result.getData() instanceof OrderResponseEntity) {
            id = ((OrderResponseEntity) result.getData()).getId();
        } else if (result.getData() instanceof SavedOrderResult) {
            id = ((SavedOrderResult) result.getData()).getResponse().getData().getId();
        }
        if (id == null || !isAdded()) return;
        close(getString(R.string.order_submit_successful) + "\n" + getString(R.string.order_id, String.valueOf(id)));
    }

    /** Says what became of the order and, once the user has read it, closes the order screens. */
    private void close(String message) {
        NavController navController = NavHostFragment.findNavController(requireParentFragment());
        DialogUtils.showDialog(requireActivity(), R.string.dialog_title_success, message,
                dialog -> navController.popBackStack(R.id.dest_cart, true));
        dismiss();
    }
}
