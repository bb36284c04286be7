/*
 * Shows one tour plan day passed as FRAGMENT_DATA_HOLDER. The plan is put into
 * ZaltaRoDetailViewModel. Its observer formats the day, the market and the times into the view
 * model's three texts, and their observers copy each text into its view.
 */
package com.dalveno.generic.ui.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;

import app.common.MarketUtils;
import app.daldeno.ZaltaRoDetailViewModel;
import u1.TodaysTaskDetailsFragmentBinding;
import util.DialogUtils;

/**
 * dest_todays_task_details: one day of the tour plan (FRAGMENT_DATA_HOLDER), its day, its market
 * and its start and end time.
 */
public class TodaysTaskDetailsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TodaysTaskDetailsFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.todays_task_details_fragment, container, false);
        ZaltaRoDetailViewModel viewModel = new ViewModelProvider(this).get(ZaltaRoDetailViewModel.class);
        viewModel.getTitleText().observe(getViewLifecycleOwner(), binding.titleText::setText);
        viewModel.getSubtitleText().observe(getViewLifecycleOwner(), binding.subtitleText::setText);
        viewModel.getMessageText().observe(getViewLifecycleOwner(), binding.messageText::setText);
        viewModel.getPlanDetail().observe(getViewLifecycleOwner(), plan -> {
            // textOrDash stands in for any missing date, day, start or end time, so the strings
            // are always filled.
            viewModel.setTitleText(getString(R.string.todays_task_day, DialogUtils.textOrDash(getContext(), plan.getTourDate()),
                    DialogUtils.textOrDash(getContext(), plan.getDayName())));
            viewModel.setSubtitleText(MarketUtils.formatLevelAndName(plan.getMarket()));
            viewModel.setMessageText(getString(R.string.todays_task_times, DialogUtils.textOrDash(getContext(), plan.getStartTime()),
                    DialogUtils.textOrDash(getContext(), plan.getEndTime())));
        });
        // The plan is set after the observers, which then render it as soon as the view is active.
        viewModel.setPlanDetail((ZaltaRoDetailDTO) requireArguments().getSerializable("FRAGMENT_DATA_HOLDER"));
        return binding.getRoot();
    }
}
