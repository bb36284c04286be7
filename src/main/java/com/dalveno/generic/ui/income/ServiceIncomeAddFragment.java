/*
 * Collects an amount, a date and a description, checks them in submit() and hands one request to
 * the submitter. A Long result from the submitter pops this destination off the navigation back
 * stack, back to the list. The submitter is created with the view and cancelled when the view is
 * destroyed.
 */
package com.dalveno.generic.ui.income;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.NewIncomeRequestDto;

import java.util.Calendar;

import app.common.UserPrefs;
import app.income.NewIncomeSubmitter;
import mvp.Result;
import mvp.ResultListener;
import u1.ServiceIncomeAddFragmentBinding;
import util.CollectionUtils;
import util.DateUtils;
import util.DialogUtils;

/** dest_service_income_add: adds one service income entry of the user, then goes back to the list. */
public class ServiceIncomeAddFragment extends Fragment implements ResultListener {
    private ServiceIncomeAddFragmentBinding binding;
    private NewIncomeSubmitter submitter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.service_income_add_fragment, container, false);
        // The date field starts at today's date.
        binding.dateInput.setText(DateUtils.formatDate(Calendar.getInstance()));
        binding.submitButton.setOnClickListener(v -> submit());
        submitter = new NewIncomeSubmitter(getContext(), this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        submitter.cancel();
        super.onDestroyView();
    }

    /**
     * Checks run in this order: empty amount, then an unreadable date, then an amount that does
     * not parse as a number. The first failure shows a warning and stops the submit.
     */
    private void submit() {
        String amount = binding.amountInput.getText().toString().trim();
        Calendar date = DateUtils.parse(binding.dateInput.getText().toString());
        if (CollectionUtils.isEmpty(amount)) {
            DialogUtils.showDialog(getContext(), R.string.dialog_title_warning, R.string.service_income_amount_required);
            return;
        }
        if (date == null) {
            DialogUtils.showDialog(getContext(), R.string.dialog_title_warning, R.string.service_income_date_invalid);
            return;
        }
        NewIncomeRequestDto request = new NewIncomeRequestDto();
        // The distributor id sent is the current user's id.
        request.setDistributorId(UserPrefs.getUserId(getContext()));
        // The date is formatted again from the parsed value, so the request carries it in
        // DateUtils' format whatever was typed.
        request.setDate(DateUtils.formatDate(date));
        try {
            // An amount that is not a number, such as "12a", gets the same warning as an empty
            // one.
            request.setAmount(Double.valueOf(amount));
        } catch (NumberFormatException e) {
            DialogUtils.showDialog(getContext(), R.string.dialog_title_warning, R.string.service_income_amount_required);
            return;
        }
        request.setDescription(binding.descriptionInput.getText().toString());
        submitter.setRequest(request);
        submitter.submitNewIncome();
    }

    @Override
    public void onResult(Result result) {
        // Only a Long result counts as success; any other result leaves the form open.
        if (result.getData() instanceof Long) {
            NavHostFragment.findNavController(this).popBackStack();
        }
    }
}
