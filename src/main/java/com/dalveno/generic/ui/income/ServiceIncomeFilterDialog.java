/*
 * Reads a from-date and a to-date. Only when both parse does it pass them as a DateRange to the
 * parent ServiceIncomeListFragment, which reloads its list and total, and then it closes. It must
 * be shown as a child of that fragment, as apply() casts requireParentFragment() to it.
 */
package com.dalveno.generic.ui.income;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.dalveno.drinkwell.R;

import java.util.Calendar;

import app.filter.DateRange;
import u1.ServiceIncomeListFilterDialogFragmentBinding;
import util.DateUtils;
import util.DialogUtils;

/** The date range filter of the service income list (its parent fragment). */
public class ServiceIncomeFilterDialog extends DialogFragment {
    private ServiceIncomeListFilterDialogFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.service_income_list_filter_dialog_fragment, container, false);
        binding.applyButton.setOnClickListener(v -> apply());
        return binding.getRoot();
    }

    private void apply() {
        Calendar from = DateUtils.parse(binding.fromDateInput.getText().toString());
        Calendar to = DateUtils.parse(binding.toDateInput.getText().toString());
        // If either date cannot be read, a toast explains and the dialog stays open.
        if (from == null || to == null) {
            DialogUtils.showToast(getContext(), R.string.service_income_date_invalid);
            return;
        }
        ((ServiceIncomeListFragment) requireParentFragment()).setDateRange(new DateRange(from, to));
        dismiss();
    }
}
