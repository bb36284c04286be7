/*
 * Shows the locally stored sites with their count, searchable by text and filtered by approval.
 * SiteListViewModel loads sites for a SearchFilter, and each list it emits goes into
 * SiteListAdapter and is filtered again by the current search text. The approval filter lives in
 * an ApprovalStatusViewModel scoped to this fragment and shared with SiteListFilterDialog. That
 * dialog calls applyFilter to reload.
 */
package com.dalveno.generic.ui.site;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.drinkwell.R;

import app.filter.SearchFilter;
import app.ui.ApprovalStatusViewModel;
import app.ui.SiteListAdapter;
import app.ui.SiteListViewModel;
import model.ApprovalStatus;
import u1.SiteListFragmentBinding;

/**
 * dest_site_list: the sites kept on the device with their count, searched by text and filtered by
 * approval (opened with TYPE 2 from the team's pending menu it starts with those waiting for
 * approval); a tap opens a site, add opens the project form.
 */
public class SiteListFragment extends Fragment {
    private SiteListFragmentBinding binding;
    private SiteListViewModel viewModel;
    private SiteListAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.site_list_fragment, container, false);
        viewModel = new ViewModelProvider(this).get(SiteListViewModel.class);
        // Scoped to this fragment so the filter dialog, which looks it up through its parent
        // fragment, gets the same instance.
        ApprovalStatusViewModel approval = new ViewModelProvider(this).get(ApprovalStatusViewModel.class);
        adapter = new SiteListAdapter(requireActivity());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        viewModel.getSites().observe(getViewLifecycleOwner(), sites -> {
            adapter.setAllSites(sites);
            // The text in the search box is applied to each new list, so a fresh load does not
            // show unfiltered sites while a query is typed.
            adapter.getFilter().filter(binding.searchInput.getText());
        });
        viewModel.getSiteCount().observe(getViewLifecycleOwner(),
                count -> binding.siteCountText.setText(getString(R.string.site_count, count)));
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters the already loaded sites on every edit; nothing is reloaded from the
                // view model.
                adapter.getFilter().filter(s);
            }
        });
        binding.filterButton.setOnClickListener(v -> new SiteListFilterDialog().show(getChildFragmentManager(), null));
        binding.addButton.setOnClickListener(v -> NavHostFragment.findNavController(this).navigate(R.id.dest_site_manage));
        // The default filter is set only when the view model has none, so a filter chosen in the
        // dialog is kept when the view is recreated.
        if (approval.getApproval() == null) {
            SearchFilter filter = new SearchFilter();
            // TYPE 2 starts with sites waiting for approval and the pending flag set, so the
            // dialog opens with pending checked. Any other or missing TYPE starts with no keyword.
            boolean pending = getArguments() != null && getArguments().getInt("TYPE") == 2;
            approval.setPending(pending);
            filter.setKeyword(pending ? ApprovalStatus.WAITING_FOR_APPROVAL.name() : null);
            approval.setApproval(filter);
        }
        viewModel.loadSites(approval.getApproval());
        return binding.getRoot();
    }

    /** Shows the sites of the filter the filter dialog applied. */
    void applyFilter(SearchFilter filter) {
        viewModel.loadSites(filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
