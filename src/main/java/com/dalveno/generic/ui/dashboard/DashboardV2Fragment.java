/*
 * Shows the dashboard's current selection (a day and a market) above a child tab fragment that
 * holds the figures, and opens DashboardFilterDialog from the filter button. On first view
 * creation it seeds the activity-scoped TargetViewModel with a selection dated now and no market.
 * It gives that same selection to DashboardViewModel as its filter, then sets targetReached, whose
 * observers draw the label here and load the figures in the tab fragment.
 */
package com.dalveno.generic.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;

import java.util.Calendar;

import app.dashboard.DashboardFilterDialog;
import app.dashboard.TargetViewModel;
import app.dashboard2.DashboardViewModel;
import app.filter.InvoiceSelection;
import u1.DashboardV2FragmentBinding;
import util.DateUtils;

/**
 * Dashboard v2, a tab of the home screen's bottom navigation: the day's figures (its tab fragment)
 * for the selection the activity keeps, today in every market at first; the filter dialog picks
 * another market.
 */
public class DashboardV2Fragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null while the fragment has no
     * view.
     */
    private DashboardV2FragmentBinding binding;
    private TargetViewModel targetViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dashboard_v2_fragment, container, false);
        binding.btnFilter.setOnClickListener(v ->
                DashboardFilterDialog.newInstance().show(getChildFragmentManager(), "DASHBOARD_FILTER"));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken from the activity, so this fragment and its tab fragment share one instance, and
        // that instance outlives view recreation.
        targetViewModel = new ViewModelProvider(requireActivity()).get(TargetViewModel.class);
        // The session outlives the view, so a selection already made is kept rather than reset to
        // today.
        if (targetViewModel.getSession() == null) {
            InvoiceSelection session = new InvoiceSelection();
            session.setDate(Calendar.getInstance());
            targetViewModel.setSession(session);
            new ViewModelProvider(requireActivity()).get(DashboardViewModel.class).setFilter(session);
            targetViewModel.setTargetReached(true);
        }
        // On recreation the fragment manager restores the tab fragment itself, and replacing it
        // again would discard that restored instance.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.tab_container, new DashboardV2TabFragment()).commit();
        }
        // The filter dialog signals a new selection through targetReached.
        targetViewModel.isTargetReached().observe(getViewLifecycleOwner(), reached -> showSelection());
    }

    private void showSelection() {
        InvoiceSelection session = targetViewModel.getSession();
        // A null market stands for every market.
        String market = session.getMarket() == null ? getString(R.string.dashboard_v2_all_markets)
                : session.getMarket().getMarketName();
        binding.tvSelection.setText(getString(R.string.dashboard_v2_selection,
                DateUtils.formatDate(session.getDate()), market));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
