/*
 * Shows the position LastLocation holds when the view is created and sends it, with the stored
 * user's id, through AttendanceLocationPresenter. The reply comes back to onResult. A TRUE result
 * copies the same coordinates into the stored UserDTO, saves it, shows a success dialog and goes
 * back. The location field carries the value from the click to the reply, so the coordinates
 * stored are the ones that were sent.
 */
package com.dalveno.generic.ui.attendance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.AttendanceLocationUpdateReqDTO;
import com.dalveno.generic.dto.UserDTO;
import com.google.android.gms.maps.model.LatLng;

import app.common.LastLocation;
import app.common.UserPrefs;
import app.user.AttendanceLocationPresenter;
import mvp.Result;
import mvp.ResultListener;
import u1.UpdateAttendanceLocationFragmentBinding;
import util.DialogUtils;

/**
 * Sets the attendance location (dest_update_attendance_location): the user's last known position
 * is sent as it, and kept in the stored user once the server took it.
 */
public class UpdateAttendanceLocationFragment extends Fragment implements ResultListener {
    /**
     * Read once per view; a newer fix in LastLocation is not sent until the view is created again.
     */
    private LatLng location;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UpdateAttendanceLocationFragmentBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.update_attendance_location_fragment, container, false);
        location = LastLocation.lastLatLng;
        binding.currentLocationText.setText(location == null ? getString(R.string.location_unknown)
                : getString(R.string.location_point, location.latitude, location.longitude));
        // The click handler reads location.latitude, so the button is enabled only when a position
        // is known.
        binding.updateLocationButton.setEnabled(location != null);
        binding.updateLocationButton.setOnClickListener(v -> new AttendanceLocationPresenter(requireActivity(), this)
                .updateAttendanceLocation(new AttendanceLocationUpdateReqDTO(
                        UserPrefs.getUserId(requireContext()), location.latitude, location.longitude)));
        return binding.getRoot();
    }

    @Override
    public void onResult(Result result) {
        // Any data other than TRUE (false, null or another type) changes nothing; a detached
        // fragment also stops here, because requireContext and requireActivity below would throw.
        if (!Boolean.TRUE.equals(result.getData()) || getActivity() == null) return;
        UserDTO user = UserPrefs.getUser(requireContext());
        // With no stored user nothing is saved, but the dialog still shows and the screen still
        // closes.
        if (user != null) {
            user.setAttendanceLat(location.latitude);
            user.setAttendanceLon(location.longitude);
            UserPrefs.saveUser(requireContext(), user);
        }
        DialogUtils.showDialog(requireActivity(), R.string.dialog_title_success, R.string.edit_successful);
        NavHostFragment.findNavController(this).navigateUp();
    }
}
