/*
 * Reads the filter form and hands it to the claim list that opened it as its parent fragment, then
 * closes. The cast needs the dialog to be shown through that list's child fragment manager. Blank
 * dates are allowed and passed on as open bounds. A date that is typed but cannot be parsed shows
 * a toast and keeps the dialog open.
 */
package com.dalveno.generic.ui.tourAllowance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.dalveno.drinkwell.R;

import java.util.Calendar;

import u1.TourAllowanceClaimListFilterDialogFragmentBinding;
import util.DateUtils;
import util.DialogUtils;

/** The filter of the tour allowance claim list (its parent fragment): dates, whose, pending only. */
public class TourAllowanceClaimFilterDialog extends DialogFragment {
    private TourAllowanceClaimListFilterDialogFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.tour_allowance_claim_list_filter_dialog_fragment, container, false);
        binding.applyButton.setOnClickListener(v -> apply());
        return binding.getRoot();
    }

    private void apply() {
        String from = binding.fromDateInput.getText().toString().trim();
        String to = binding.toDateInput.getText().toString().trim();
        Calendar fromDay = DateUtils.parse(from);
        Calendar toDay = DateUtils.parse(to);
        // Example: if from is left blank and to holds unreadable text, the null fromDay with empty
        // text passes, while the null toDay with text stops here.
        if ((fromDay == null && !from.isEmpty()) || (toDay == null && !to.isEmpty())) {
            DialogUtils.showToast(getContext(), R.string.claim_date_invalid);
            return;
        }
        ((TourAllowanceClaimListFragment) requireParentFragment()).setFilter(DateUtils.formatDate(fromDay),
                DateUtils.formatDate(toDay), binding.teamCheck.isChecked(), binding.pendingCheck.isChecked());
        // The dialog closes only after the parent has taken the new filter and started reloading.
        dismiss();
    }
}
