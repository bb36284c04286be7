/*
 * Reads a from date and a to date and hands them as a DateRangeFilter to the BrareZaListFragment
 * that showed this dialog, which then reloads its list.
 */
package com.dalveno.generic.ui.projectDemand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.dalveno.drinkwell.R;

import java.util.Calendar;

import app.filter.DateRangeFilter;
import u1.BrareZaListFilterDialogFragmentBinding;
import util.DateUtils;
import util.DialogUtils;

/** The date range filter of the project demand list (its parent fragment). */
public class BrareZaListFilterDialog extends DialogFragment {
    private BrareZaListFilterDialogFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.project_demand_list_filter_dialog_fragment, container, false);
        binding.applyButton.setOnClickListener(v -> apply());
        return binding.getRoot();
    }

    private void apply() {
        // Both fields must parse through DateUtils.parse. If either gives null, a toast shows, the
        // dialog stays open and the list is unchanged.
        Calendar from = DateUtils.parse(binding.fromDateInput.getText().toString());
        Calendar to = DateUtils.parse(binding.toDateInput.getText().toString());
        if (from == null || to == null) {
            DialogUtils.showToast(getContext(), R.string.demand_date_invalid);
            return;
        }
        DateRangeFilter dateRange = new DateRangeFilter();
        dateRange.setStartDate(from);
        dateRange.setEndDate(to);
        ((BrareZaListFragment) requireParentFragment()).setDateRange(dateRange);
        // The dialog is dismissed only after the parent has taken the range. The cast above
        // requires this dialog to be shown from BrareZaListFragment's child fragment manager.
        dismiss();
    }
}
