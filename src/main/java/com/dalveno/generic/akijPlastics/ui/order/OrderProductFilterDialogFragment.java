/*
 * Lets the user pick the product line and product type that the akijPlastics product list shows.
 * The OrderViewModel comes through the parent fragment's order scope, so the dialog must be shown
 * from a fragment inside that order flow. Both spinners are filled as the view model's brand and
 * unit lists arrive, and each preselects the filter in force when the dialog opened. Clear and
 * Apply both pass a new OrderFilter to setOrderEvent, which the product list observes to reload
 * its products, and then close the dialog.
 */
package com.dalveno.generic.akijPlastics.ui.order;

import static com.dalveno.generic.ui.cart.CartFilterDialogFragment.fill;
import static com.dalveno.generic.ui.cart.CartFilterDialogFragment.option;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.dalveno.drinkwell.R;

import java.util.ArrayList;
import java.util.List;

import app.filter.OrderFilter;
import app.order3.OrderViewModel;
import app.repository.ProductLineRepository;
import app.repository.ProductTypeRepository;
import model2.Holiday;
import u1.AcmePlasticsProductFilterDialogFragmentBinding;

/**
 * Picks the product line and the product type the akijPlastics product list shows (the synced
 * active ones; the first entry means all). Apply hands the filter to the order's view model.
 */
public class OrderProductFilterDialogFragment extends DialogFragment {
    /**
     * Each list is handed, with its spinner, to both fill and option.
     */
    private final List<Holiday> productLines = new ArrayList<>();
    private final List<Holiday> productTypes = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AcmePlasticsProductFilterDialogFragmentBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.akij_plastics_product_filter_dialog_fragment, container, false);
        OrderViewModel viewModel = OrderProductListFragment.orderScoped(requireParentFragment(), OrderViewModel.class);
        // Read once when the dialog opens and used only to preselect the spinners.
        OrderFilter current = viewModel.getOrderEvent().getValue();
        // The view model's brand list holds the product lines and its unit list the product types.
        viewModel.getBrandList().observe(getViewLifecycleOwner(), lines -> fill(binding.spProductLine, R.layout.akij_pastics_dialog_item,
                productLines, ProductLineRepository.toOptions(lines), current == null ? null : current.getProductLine()));
        viewModel.getUnitList().observe(getViewLifecycleOwner(), types -> fill(binding.spProductType, R.layout.akij_pastics_dialog_item,
                productTypes, ProductTypeRepository.toOptions(types), current == null ? null : current.getProductType()));
        binding.btnClear.setOnClickListener(v -> {
            // Clearing sets an empty filter, not null, so the product list's observer still fires
            // and reloads.
            viewModel.setOrderEvent(new OrderFilter());
            dismiss();
        });
        binding.btnApply.setOnClickListener(v -> {
            OrderFilter filter = new OrderFilter();
            // Builds a new filter from the current spinner choices.
            filter.setProductLine(option(productLines, binding.spProductLine));
            filter.setProductType(option(productTypes, binding.spProductType));
            viewModel.setOrderEvent(filter);
            dismiss();
        });
        return binding.getRoot();
    }
}
