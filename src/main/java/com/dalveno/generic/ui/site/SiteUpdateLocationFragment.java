/*
 * Sets a site's latitude and longitude from LastLocation.lastLatLng and stores the site.
 * onCreateView reads the site from the "site" argument and the last position into
 * SiteLocationViewModel, and shows both. The button stays disabled when no position is known.
 * update copies the coordinates onto the site, saves it and posts a message. The observer on that
 * message shows the success dialog and navigates up.
 */
package com.dalveno.generic.ui.site;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.google.android.gms.maps.model.LatLng;

import app.common.LastLocation;
import app.repository.SiteRepository;
import app.ui.SiteLocationViewModel;
import entity.Site;
import u1.SiteUpdateLocationFragmentBinding;
import util.DialogUtils;

/**
 * dest_site_update_location ("site"): sets the site's location to the user's last known position
 * and keeps it with the site on the device.
 */
public class SiteUpdateLocationFragment extends Fragment {
    private SiteLocationViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SiteUpdateLocationFragmentBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.site_update_location_fragment, container, false);
        viewModel = new ViewModelProvider(this).get(SiteLocationViewModel.class);
        // requireArguments throws if the fragment was opened without arguments, so a "site"
        // argument is needed.
        viewModel.setSite((Site) requireArguments().getSerializable("site"));
        // The position is read once, when the view is created; a later fix does not change what
        // update stores.
        LatLng location = LastLocation.lastLatLng;
        if (location != null) {
            viewModel.setLatitude(location.latitude);
            viewModel.setLongitude(location.longitude);
        }
        binding.siteNameText.setText(viewModel.getSite().getSiteName());
        binding.currentLocationText.setText(location == null ? getString(R.string.location_unknown)
                : getString(R.string.location_point, location.latitude, location.longitude));
        // With no known position the button stays off, so update never stores the view model's
        // unset coordinates.
        binding.updateLocationButton.setEnabled(location != null);
        binding.updateLocationButton.setOnClickListener(v -> update());
        // The save and the leaving are split: update only posts the message, and this observer
        // shows it and navigates up.
        viewModel.getMessageLive().observe(getViewLifecycleOwner(), message -> {
            DialogUtils.showDialog(requireActivity(), R.string.dialog_title_success, message);
            NavHostFragment.findNavController(this).navigateUp();
        });
        return binding.getRoot();
    }

    private void update() {
        Site site = viewModel.getSite();
        // The coordinates come from the view model, that is, from the position captured in
        // onCreateView.
        site.setLatitude(viewModel.getLatitude());
        site.setLongitude(viewModel.getLongitude());
        SiteRepository.getInstance(((DalveNoApplication) requireActivity().getApplication()).getDatabase()).saveSite(site);
        viewModel.setMessage(getString(R.string.site_location_updated));
    }
}
