package com.dalveno.generic.akijFlour.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.FenroBexListDto.Party;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.akijFlour.FenroBexAddRequestDto;
import com.dalveno.generic.dto.akijFlour.FenroBexDto;
import com.dalveno.generic.dto.akijFlour.FenroBexDto.FenroBexItemDto;

import java.util.ArrayList;
import java.util.List;

import app.fenrobex.FenroBexAddTask;
import app.fenrobex.FenroBexPreviewTask;
import app.order2.OrderViewModel;
import app.order2.OrderViewModel2;
import app.order2.PreviewDialogFragment;
import app.order2.PreviewViewModel;
import mvp.Result;
import mvp.ResultListener;
import u1.AcmeFlourOrderAddFragmentBinding;
import u1.AcmeFlourOrderAddFragmentItemBinding;
import util.CollectionUtils;
import util.DialogUtils;

/**
 * The lines of an akijFlour order (dest_akij_flour_order_add) and their total. Preview asks the
 * server for the order as it would be stored and shows it (PreviewDialogFragment); confirming it
 * there submits the order, and once the server gives it an id, the id is shown and the order
 * screens close.
 */
public class OrderAddFragment extends Fragment implements ResultListener {
    private OrderViewModel orderViewModel;
    private OrderViewModel2 partyViewModel;
    private PreviewViewModel previewViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AcmeFlourOrderAddFragmentBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.akij_flour_order_add_fragment, container, false);
        orderViewModel = OrderProductListFragment.orderViewModel(this);
        partyViewModel = new ViewModelProvider(this).get(OrderViewModel2.class);
        partyViewModel.setCustomer(orderViewModel.getCustomer());
        partyViewModel.setDistributor(orderViewModel.getDistributor());
        partyViewModel.setDealer(false);
        previewViewModel = new ViewModelProvider(requireActivity()).get(PreviewViewModel.class);
        previewViewModel.resetState();

        CustomerDTO customer = partyViewModel.getCustomer();
        binding.tvParty.setText(customer == null ? null : customer.getCustomerName());
        List<OrderDetailsBaseDTO> lines = orderViewModel.getOrderDetails();
        for (OrderDetailsBaseDTO line : lines) {
            AcmeFlourOrderAddFragmentItemBinding row = DataBindingUtil.inflate(inflater,
                    R.layout.akij_flour_order_add_fragmnet_item, binding.llItems, true);
            row.setLine(line);
        }
        binding.tvTotal.setText(getString(R.string.cart_total_tv, lines.size(),
                DialogUtils.formatAmount(requireContext(), OrderProductListFragment.total(lines))));
        binding.btnPreview.setOnClickListener(v -> new FenroBexPreviewTask(requireActivity(), this).loadPreview(request()));
        // The preview dialog's confirm sets loading; the order previewed is then submitted.
        previewViewModel.isLoading().observe(getViewLifecycleOwner(), loading -> {
            if (CollectionUtils.isTrue(loading)) new FenroBexAddTask(requireActivity(), this).add(request());
        });
        return binding.getRoot();
    }

    /**
     * The order as the server takes it: each line at its product's trade price, with the discount
     * a unit gets (the trade price less the offer price) and the line's amount at the offer price.
     */
    private FenroBexAddRequestDto request() {
        FenroBexAddRequestDto request = new FenroBexAddRequestDto();
        CustomerDTO customer = partyViewModel.getCustomer();
        // The customer goes as the order lists read it back: its id, name and code.
        CustomerDTO party = new CustomerDTO();
        party.setId(customer.getId());
        party.setCustomerName(customer.getCustomerName());
        party.setCustomerCode(customer.getCustomerCode());
        request.setCustomer(party);
        DistributorDTO distributor = partyViewModel.getDistributor();
        if (distributor != null) {
            request.setDistributor(new Party(distributor.getId(), distributor.getName(), distributor.getCode()));
        }
        List<FenroBexItemDto> items = new ArrayList<>();
        for (OrderDetailsBaseDTO line : orderViewModel.getOrderDetails()) {
            FenroBexItemDto item = new FenroBexItemDto();
            double price = line.getProduct().getRetailerPrice();
            item.setProduct(line.getProduct());
            item.setQuantity(line.getQuantity());
            item.setPrice(price);
            item.setDiscount(price - line.getOfferPrice());
            item.setSubTotal(price * line.getQuantity());
            item.setDiscountTotal((price - line.getOfferPrice()) * line.getQuantity());
            item.setTotalAmount(line.getSubTotal());
            items.add(item);
        }
        request.setItems(items);
        return request;
    }

    @Override
    public void onResult(Result result) {
        if (!isAdded()) return;
        Integer code = result.getRequestCode();
        if (FenroBexPreviewTask.requestCode.equals(code) && result.getData() instanceof FenroBexDto) {
            previewViewModel.setFenroBex((FenroBexDto) result.getData());
            PreviewDialogFragment.newInstance().show(getChildFragmentManager(), "preview");
        } else if (FenroBexAddTask.requestCode.equals(code)) {
            previewViewModel.setLoading(false);
            if (!(result.getData() instanceof Long)) return;
            NavController navController = NavHostFragment.findNavController(this);
            // The order screens close once the user has read the message.
            DialogUtils.showDialog(requireActivity(), R.string.dialog_title_success,
                    getString(R.string.order_submit_successful) + "\n" + getString(R.string.order_id, String.valueOf(result.getData())),
                    dialog -> navController.popBackStack(R.id.dest_akij_flour_order_product_list, true));
        }
    }
}
