/*
 * Shows one training, loaded by TrainingDetailsLoader for the id in the fragment's arguments. The
 * loader reports through onResult, which fills the title, the date range and the description and
 * rebuilds the activity rows. The loader is cancelled when the view is destroyed.
 */
package com.dalveno.generic.ui.training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.TrainingActivityDTO;
import com.dalveno.generic.dto.TrainingDTO;

import app.training.TrainingDetailsLoader;
import mvp.Result;
import mvp.ResultListener;
import u1.TrainingActivityListItemBinding;
import u1.TrainingDetailsFragmentBinding;
import util.DialogUtils;

/** dest_training_details: one training (TRAINING_ID) with its dates, text and activities. */
public class TrainingDetailsFragment extends Fragment implements ResultListener {
    public static final String TRAINING_ID = "training_id";
    private TrainingDetailsFragmentBinding binding;
    private TrainingDetailsLoader loader;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.training_details_fragment, container, false);
        loader = new TrainingDetailsLoader(getContext(), this);
        // requireArguments throws when the fragment has no arguments, and a missing TRAINING_ID
        // reads as 0.
        loader.loadTrainingDetails(requireArguments().getLong(TRAINING_ID));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        loader.cancel();
        super.onDestroyView();
    }

    @Override
    public void onResult(Result result) {
        // Results that are not a TrainingDTO are ignored.
        if (binding == null || !(result.getData() instanceof TrainingDTO)) return;
        TrainingDTO training = (TrainingDTO) result.getData();
        binding.titleText.setText(training.getTitle());
        binding.dateText.setText(getString(R.string.common_date_range,
                DialogUtils.getDisplayText(getContext(), training.getFromDate()),
                DialogUtils.getDisplayText(getContext(), training.getToDate())));
        binding.descriptionText.setText(training.getDescription());
        // Old rows are cleared first so that a repeated result does not append a second set.
        binding.activityContainer.removeAllViews();
        // A training with no activity list keeps its header text and shows no rows.
        if (training.getActivityList() == null) return;
        for (TrainingActivityDTO activity : training.getActivityList()) {
            // Each row is inflated straight into the container because attach is true, so no
            // addView is needed.
            TrainingActivityListItemBinding row = DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.training_activity_list_item, binding.activityContainer, true);
            row.titleText.setText(activity.getTitle());
            row.descriptionText.setText(activity.getDescription());
        }
    }
}
