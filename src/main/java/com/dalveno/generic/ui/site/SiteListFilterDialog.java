/*
 * Lets the user pick the site list's approval filter with two checkboxes. It shares
 * ApprovalStatusViewModel with the parent fragment, so the boxes open in their last state. Apply
 * stores both flags and turns them into a keyword on a copy of the current filter. It then saves
 * that filter and hands it to the parent SiteListFragment.
 */
package com.dalveno.generic.ui.site;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;

import app.filter.SearchFilter;
import app.ui.ApprovalStatusViewModel;
import model.ApprovalStatus;
import u1.SiteListFilterDialogFragmentBinding;
import util.CollectionUtils;

/**
 * The approval filter of the site list (its parent fragment): approved sites, those waiting for
 * approval, or (both or neither checked) all.
 */
public class SiteListFilterDialog extends DialogFragment {
    private SiteListFilterDialogFragmentBinding binding;
    private ApprovalStatusViewModel approval;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.site_list_filter_dialog_fragment, container, false);
        // Scoped to the parent fragment, so this dialog and SiteListFragment use the same
        // instance.
        approval = new ViewModelProvider(requireParentFragment()).get(ApprovalStatusViewModel.class);
        binding.approvedCheck.setChecked(CollectionUtils.isTrue(approval.getApprovedFlag().getValue()));
        binding.pendingCheck.setChecked(CollectionUtils.isTrue(approval.getPendingFlag().getValue()));
        binding.applyButton.setOnClickListener(v -> apply());
        return binding.getRoot();
    }

    private void apply() {
        boolean approved = binding.approvedCheck.isChecked();
        boolean pending = binding.pendingCheck.isChecked();
        approval.setApproved(approved);
        approval.setPending(pending);
        SearchFilter filter = SearchFilter.copy(approval.getApproval());
        // Example: only approved checked gives APPROVED, and only pending checked gives
        // WAITING_FOR_APPROVAL. Both or neither give a null keyword, meaning no approval filter.
        filter.setKeyword(approved == pending ? null
                : approved ? ApprovalStatus.APPROVED.name() : ApprovalStatus.WAITING_FOR_APPROVAL.name());
        approval.setApproval(filter);
        ((SiteListFragment) requireParentFragment()).applyFilter(filter);
        dismiss();
    }
}
