package com.dalveno.generic.ui.attendance;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.drinkwell.R;

import app.common.AttendanceHelper;
import app.common.BooleanCallback2;
import model.AttendanceType;
import u1.AttendanceAddFragmentBinding;

/**
 * Check in and out (dest_attendance_add). The app has no attendance endpoint: the event is kept
 * on the device, where the dashboard and the tracking read it, and the host starts or stops the
 * location tracking.
 */
public class AttendanceAddFragment extends Fragment {
    private AttendanceAddFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.attendance_add_fragment, container, false);
        Context context = requireContext();
        boolean checkedIn = AttendanceHelper.isCheckedInToday(context);
        binding.lastAttendanceText.setText(AttendanceHelper.lastAttendanceText(context));
        binding.checkInButton.setEnabled(!checkedIn);
        binding.checkOutButton.setEnabled(checkedIn && !AttendanceHelper.isCheckedOutToday(context));
        binding.checkInButton.setOnClickListener(v -> submit(AttendanceType.IN));
        binding.checkOutButton.setOnClickListener(v -> submit(AttendanceType.OUT));
        return binding.getRoot();
    }

    /** Records the event now, tells the host whether the user is checked in, and goes back. */
    private void submit(AttendanceType type) {
        Context context = requireContext();
        long now = System.currentTimeMillis();
        AttendanceHelper.saveAttendanceEvent(context, now, type.getName(), null, null);
        AttendanceHelper.saveRecord(context, now, type.getName());
        ((BooleanCallback2) requireActivity()).onResult(type == AttendanceType.IN);
        NavHostFragment.findNavController(this).navigateUp();
    }
}
