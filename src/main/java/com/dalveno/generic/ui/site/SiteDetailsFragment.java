/*
 * Shows one locally stored site, found by the site_id argument, and observes it from
 * SiteRepository so the screen refreshes whenever the stored row changes. Each emission fills in
 * the name, contact details, location and approval status, and rebuilds the SiteMenuBuilder menu
 * for that site. The edit button navigates to dest_site_manage with the same id.
 */
package com.dalveno.generic.ui.site;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.ui.dashboard.DashboardMenuAdapter;

import app.common.SiteMenuBuilder;
import app.repository.SiteRepository;
import entity.Site;
import model.ApprovalStatus;
import u1.SiteDetailsFragmentBinding;
import util.CollectionUtils;
import util.DialogUtils;

/**
 * dest_site_details (site_id): a site kept on the device, whether it is approved, and its menu
 * (SiteMenuBuilder: location, engagements, demand, requisitions); edit opens the project form.
 */
public class SiteDetailsFragment extends Fragment {
    private SiteDetailsFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.site_details_fragment, container, false);
        // getLong returns 0 when site_id is absent, and that id is then both observed and passed
        // to the edit screen.
        long siteId = requireArguments().getLong("site_id");
        binding.menuRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.editButton.setOnClickListener(v -> {
            Bundle arguments = new Bundle();
            arguments.putLong("site_id", siteId);
            NavHostFragment.findNavController(this).navigate(R.id.dest_site_manage, arguments);
        });
        SiteRepository.getInstance(((DalveNoApplication) requireActivity().getApplication()).getDatabase())
                .getSite(siteId).observe(getViewLifecycleOwner(), this::show);
        return binding.getRoot();
    }

    private void show(Site site) {
        // A null emission leaves the screen as it was.
        if (site == null) return;
        binding.siteNameText.setText(site.getSiteName());
        // Coordinates that isInvalidLocation rejects show the unknown-location text instead of a
        // point.
        String location = CollectionUtils.isInvalidLocation(site.getLatitude(), site.getLongitude())
                ? getString(R.string.site_location_unknown)
                : getString(R.string.location_point, site.getLatitude(), site.getLongitude());
        binding.siteInfoText.setText(getString(R.string.site_info,
                DialogUtils.getDisplayText(getContext(), site.getContactName()),
                DialogUtils.getDisplayText(getContext(), site.getPhone()),
                DialogUtils.getDisplayText(getContext(), site.getAddress()),
                DialogUtils.getDisplayText(getContext(), site.getCity()), location));
        // A null approved flag reads as waiting for approval, true as approved and false as
        // rejected.
        ApprovalStatus status = site.getApproved() == null ? ApprovalStatus.WAITING_FOR_APPROVAL
                : site.getApproved() ? ApprovalStatus.APPROVED : ApprovalStatus.REJECTED;
        binding.approvalStatusText.setText(status.getDisplayName());
        // The menu is rebuilt from the current site on every emission, so it follows changes to
        // the site's data.
        binding.menuRecycler.setAdapter(new DashboardMenuAdapter(getContext(), SiteMenuBuilder.buildSiteOptions(getContext(), site)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
