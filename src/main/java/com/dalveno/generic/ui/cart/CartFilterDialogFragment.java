/*
 * Offers two spinners filled from the view model's product groups and brand lists. Each spinner's
 * options are kept in a field whose index matches the spinner position, with null at index 0
 * meaning all. The filter current when the dialog opens is preselected. Apply builds a new
 * ProductFilter from the two positions and sets it on the view model. CartProductFragment observes
 * that value and reloads its products. Clear sets an empty filter.
 */
package com.dalveno.generic.ui.cart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.dalveno.drinkwell.R;

import java.util.ArrayList;
import java.util.List;

import app.filter.ProductFilter;
import app.repository.ProductLineRepository;
import app.repository.ProductTypeRepository;
import cart.OrderViewModel;
import model2.Holiday;
import u1.CartFilterDialogFragmentBinding;

/**
 * Picks the product line and the product type the cart's product list shows (the synced active
 * ones; the first entry means all). Apply hands the filter to the order's view model.
 */
public class CartFilterDialogFragment extends DialogFragment {
    /**
     * Index i matches spinner position i, and index 0 is the null "all" entry; fill rewrites these
     * lists in place.
     */
    private final List<Holiday> productLines = new ArrayList<>();
    private final List<Holiday> productTypes = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CartFilterDialogFragmentBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.cart_filter_dialog_fragment, container, false);
        // The dialog is shown from CartProductFragment's child fragment manager, so the parent
        // reaches dest_cart's view model.
        OrderViewModel viewModel = CartProductFragment.orderViewModel(requireParentFragment());
        // Read once; every later refill of a spinner preselects from this value, not from a choice
        // made meanwhile in the dialog.
        ProductFilter current = viewModel.getOrderSingle().getValue();
        viewModel.getProductGroups().observe(getViewLifecycleOwner(), lines -> fill(binding.spProductLine, R.layout.cart_dialog_list_item,
                productLines, ProductLineRepository.toOptions(lines), current == null ? null : current.getCategory()));
        viewModel.getBrandLists().observe(getViewLifecycleOwner(), types -> fill(binding.spProductType, R.layout.cart_dialog_list_item,
                productTypes, ProductTypeRepository.toOptions(types), current == null ? null : current.getBrand()));
        binding.btnClear.setOnClickListener(v -> {
            // An empty filter carries no category and no brand, so all products are listed.
            viewModel.setOrderSingle(new ProductFilter());
            dismiss();
        });
        binding.btnApply.setOnClickListener(v -> {
            ProductFilter filter = new ProductFilter();
            filter.setCategory(option(productLines, binding.spProductLine));
            filter.setBrand(option(productTypes, binding.spProductType));
            viewModel.setOrderSingle(filter);
            dismiss();
        });
        return binding.getRoot();
    }

    /** The chosen option, or "all" (null) while the spinner's list has not come yet. */
    public static Holiday option(List<Holiday> options, Spinner spinner) {
        int position = spinner.getSelectedItemPosition();
        // Position 0 also yields null, because index 0 of the list is the "all" entry; with [null,
        // A, B], position 2 gives B.
        return position < 0 || position >= options.size() ? null : options.get(position);
    }

    /**
     * Fills the spinner (rows of that layout) with "all" (a null option) and the options, kept in
     * target, selecting the current one.
     */
    public static void fill(Spinner spinner, int itemLayout, List<Holiday> target, List<Holiday> options,
                            Holiday selected) {
        // Cleared and refilled in place, so option later reads the same list the spinner was built
        // from.
        target.clear();
        target.add(null);
        if (options != null) target.addAll(options);
        List<String> names = new ArrayList<>();
        int position = 0;
        for (Holiday option : target) {
            names.add(option == null ? spinner.getContext().getString(R.string.cart_all) : option.getName());
            // Options are matched by id rather than by identity; if none matches, position stays 0
            // and "all" is selected.
            if (option != null && selected != null && option.getId().equals(selected.getId())) {
                position = names.size() - 1;
            }
        }
        spinner.setAdapter(new ArrayAdapter<>(spinner.getContext(), itemLayout, names));
        // With the selected id found on the third entry, position is 2.
        spinner.setSelection(position);
    }
}
