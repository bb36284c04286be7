/*
 * Collects a tour allowance claim form and posts it to the claim service. onCreateView fills both
 * dates with today and starts loading the tour types, which arrive in onResult and fill the
 * spinner. submit checks the amount and the dates, then builds the claim from the picked tour
 * type, the reformatted dates, the amount, the description and the signed-in user's summary. On a
 * successful response it pops back to the previous screen.
 */
package com.dalveno.generic.ui.tourAllowance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.TourAllowanceClaimDTO;
import com.dalveno.generic.dto.TourTypeDTO;
import com.dalveno.generic.response.BaseAddResponse;

import java.util.Calendar;
import java.util.List;

import app.api.TourAllowanceClaimApi;
import app.common.ApiClients;
import app.common.UserPrefs;
import app.masterdata.TourTypeListTask;
import mvp.Result;
import mvp.ResultListener;
import mvp.ResponseCallback;
import u1.TourAllowanceClaimAddFragmentBinding;
import util.CollectionUtils;
import util.DateUtils;
import util.DialogUtils;

/** dest_tour_allowance_claim_add: a tour allowance claim of the user (tour type, days, amount), then back to the list. */
public class TourAllowanceClaimAddFragment extends Fragment implements ResultListener {
    private TourAllowanceClaimAddFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.tour_allowance_claim_add_fragment, container, false);
        // Both dates start as today, so an untouched form claims a single day.
        String today = DateUtils.formatDate(Calendar.getInstance());
        binding.fromDateInput.setText(today);
        binding.toDateInput.setText(today);
        binding.submitButton.setOnClickListener(v -> submit());
        new TourTypeListTask(getContext(), this).loadTourTypes();
        return binding.getRoot();
    }

    @Override
    public void onResult(Result result) {
        // Only the tour type result is handled, and only while binding is set; the returned list
        // items become the spinner's entries.
        if (binding != null && CollectionUtils.isEqual(result.getRequestCode(), TourTypeListTask.requestId)) {
            binding.tourTypeSpinner.setAdapter(new ArrayAdapter<>(requireContext(),
                    android.R.layout.simple_spinner_dropdown_item, (List<?>) result.getData()));
        }
    }

    private void submit() {
        // The amount is checked before the dates, so when both are wrong only the amount warning
        // appears.
        String amount = binding.amountInput.getText().toString().trim();
        Calendar from = DateUtils.parse(binding.fromDateInput.getText().toString());
        Calendar to = DateUtils.parse(binding.toDateInput.getText().toString());
        if (CollectionUtils.isEmpty(amount)) {
            DialogUtils.showDialog(getContext(), R.string.dialog_title_warning, R.string.claim_amount_required);
            return;
        }
        // DateUtils.parse gives null for text it cannot read, and either date failing stops the
        // submit.
        if (from == null || to == null) {
            DialogUtils.showDialog(getContext(), R.string.dialog_title_warning, R.string.claim_date_invalid);
            return;
        }
        TourAllowanceClaimDTO claim = new TourAllowanceClaimDTO();
        // The spinner's selected item is sent as the tour type.
        claim.setTourType((TourTypeDTO) binding.tourTypeSpinner.getSelectedItem());
        // The dates are reformatted from the parsed calendars, so the formatter's form is sent
        // rather than the text as typed.
        claim.setFromDate(DateUtils.formatDate(from));
        claim.setToDate(DateUtils.formatDate(to));
        // Text that Double.valueOf cannot read, such as "12,5", gets the same warning as an empty
        // amount, and the half-built claim is dropped.
        try {
            claim.setAmount(Double.valueOf(amount));
        } catch (NumberFormatException e) {
            DialogUtils.showDialog(getContext(), R.string.dialog_title_warning, R.string.claim_amount_required);
            return;
        }
        claim.setDescription(binding.descriptionInput.getText().toString());
        claim.setUser(UserPrefs.getUserSummary(getContext()));
        // A new service is built for each submit, and the claim is sent asynchronously; onBody
        // receives the BaseAddResponse.
        ApiClients.createFmcgService(requireContext()).create(TourAllowanceClaimApi.class).add(claim)
                .enqueue(new ResponseCallback<BaseAddResponse>(requireActivity()) {
                    @Override
                    protected void onBody(BaseAddResponse body) {
                        // After a successful add the form leaves the back stack, returning to the
                        // screen that opened it.
                        if (binding != null) NavHostFragment.findNavController(TourAllowanceClaimAddFragment.this).popBackStack();
                    }
                });
    }
}
