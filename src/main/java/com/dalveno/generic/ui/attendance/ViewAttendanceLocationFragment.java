/*
 * Reads the stored user and job site from UserPrefs once, when the view is created, and shows
 * their coordinates through location_point. A job site adds a second inflated layout into
 * jobLocationContainer. Nothing refreshes while the screen stays open, so a location set elsewhere
 * appears only when the view is created again.
 */
package com.dalveno.generic.ui.attendance;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.PoiDTO;
import com.dalveno.generic.dto.UserDTO;

import app.common.UserPrefs;
import u1.ViewUserAttendanceLocationFragmentBinding;
import u1.ViewUserJobLocationFragmentBinding;

/**
 * Shows the attendance location of the stored user (dest_view_attendance_location) and, when the
 * user has a job site, the job location below it.
 */
public class ViewAttendanceLocationFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewUserAttendanceLocationFragmentBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.view_user_attendance_location_fragment, container, false);
        Context context = requireContext();
        UserDTO user = UserPrefs.getUser(context);
        // With no stored user, the placeholder string is shown instead of coordinates.
        binding.attendanceLocationText.setText(user == null ? getString(R.string.dummy_string)
                : getString(R.string.location_point, user.getAttendanceLat(), user.getAttendanceLon()));
        PoiDTO jobSite = UserPrefs.getUserJobLocation(context);
        if (jobSite != null) {
            // attachToRoot is true, so the job row is added to the container here and the returned
            // binding is only used to fill in its texts.
            ViewUserJobLocationFragmentBinding job = DataBindingUtil.inflate(inflater,
                    R.layout.view_user_job_location_fragment, binding.jobLocationContainer, true);
            job.jobSiteNameText.setText(jobSite.getName());
            job.jobSiteLocationText.setText(
                    getString(R.string.location_point, jobSite.getLatitude(), jobSite.getLongitude()));
        }
        return binding.getRoot();
    }
}
