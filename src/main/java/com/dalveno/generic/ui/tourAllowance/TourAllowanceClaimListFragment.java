/*
 * Lists tour allowance claims from the claim service and lets the user decide on the team's
 * pending ones. The current filter lives in criteria and team, and setFilter replaces both. load
 * sends criteria and shows the content of the returned page in a fresh Adapter.
 * TourAllowanceClaimFilterDialog calls setFilter from this fragment's child fragment manager. An
 * approve or reject on a row sends the decision and then reloads with the same criteria. criteria
 * stays on the fragment when only its view is rebuilt, such as on return from the add screen, so
 * the list comes back with the last filter used.
 */
package com.dalveno.generic.ui.tourAllowance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TourAllowanceClaimDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.TourAllowanceClaimListResponse;

import java.util.List;

import app.api.TourAllowanceClaimApi;
import app.common.ApiClients;
import app.common.UserPrefs;
import mvp.ResponseCallback;
import u1.TourAllowanceClaimListFragmentBinding;
import u1.TourAllowanceClaimListItemBinding;
import util.DialogUtils;

/**
 * dest_tour_allowance_claim_list: the user's tour allowance claims, or (filter) the team's, of a
 * date range and approval state; the team's pending claims are approved or rejected on their row.
 */
public class TourAllowanceClaimListFragment extends Fragment {
    private TourAllowanceClaimListFragmentBinding binding;
    /**
     * Null until the first setFilter, then kept across view rebuilds so the last filter is reused.
     */
    private SearchCriteriaDTO criteria;
    /**
     * Whether the current list is the team's; the adapter reads it to decide which rows get the
     * approve and reject bar.
     */
    private boolean team;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.tour_allowance_claim_list_fragment, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.filterButton.setOnClickListener(v -> new TourAllowanceClaimFilterDialog().show(getChildFragmentManager(), null));
        binding.addButton.setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.dest_tour_allowance_claim_add));
        // The first view shows the user's own claims with no date bounds and no approval filter;
        // later views reload the saved filter.
        if (criteria == null) setFilter(null, null, false, false);
        else load();
        return binding.getRoot();
    }

    /** Shows the claims whose tour starts in the range (a null bound is open), the team's or the user's own. */
    void setFilter(String fromDate, String toDate, boolean team, boolean pendingOnly) {
        this.team = team;
        criteria = new SearchCriteriaDTO();
        criteria.setFromDate(fromDate);
        criteria.setToDate(toDate);
        // Team means every user but the signed-in one; only one of the two user ids is set on the
        // criteria.
        if (team) criteria.setNotUserId(UserPrefs.getUserId(getContext()));
        else criteria.setUserId(UserPrefs.getUserId(getContext()));
        // Without pendingOnly no approval filter is set, so claims in every approval state come
        // back.
        if (pendingOnly) criteria.setApproveFilter("PENDING");
        load();
    }

    private void load() {
        api().list(criteria).enqueue(new ResponseCallback<TourAllowanceClaimListResponse>(requireActivity()) {
            @Override
            protected void onBody(TourAllowanceClaimListResponse body) {
                // Each response replaces the adapter with the content of the returned page.
                if (binding != null) binding.recyclerView.setAdapter(new Adapter(body.getData().getContent()));
            }
        });
    }

    private void decide(TourAllowanceClaimDTO claim, boolean approved) {
        ApproveDisapproveDTO decision = new ApproveDisapproveDTO();
        decision.setId(claim.getId());
        // true approves and false rejects; the claim's id is the only part of the claim that is
        // sent.
        decision.setIsApproved(approved);
        api().approve(decision).enqueue(new ResponseCallback<BaseApproveResponse>(requireActivity()) {
            @Override
            protected void onBody(BaseApproveResponse body) {
                // The list is fetched again after the decision, so the row shows the state the
                // server now holds.
                load();
            }
        });
    }

    /**
     * A new service is built for every call.
     */
    private TourAllowanceClaimApi api() {
        return ApiClients.createFmcgService(requireContext()).create(TourAllowanceClaimApi.class);
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        /**
         * The list from one response, which the adapter does not change; a row position indexes
         * straight into it.
         */
        private final List<TourAllowanceClaimDTO> claims;

        Adapter(List<TourAllowanceClaimDTO> claims) {
            this.claims = claims;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.tour_allowance_claim_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            TourAllowanceClaimDTO claim = claims.get(position);
            // A missing user or tour type is passed to textOrDash as null rather than
            // dereferenced.
            holder.item.userText.setText(DialogUtils.textOrDash(getContext(),
                    claim.getUser() == null ? null : claim.getUser().getUserName()));
            holder.item.tourText.setText(getString(R.string.tour_allowance_row,
                    DialogUtils.textOrDash(getContext(), claim.getTourType() == null ? null : claim.getTourType().getName()),
                    claim.getFromDate(), claim.getToDate(), DialogUtils.formatAmount(getContext(), claim.getAmount())));
            holder.item.statusText.setText(DialogUtils.getStatusText(getContext(),
                    DialogUtils.getApprovalStatusText(getContext(), claim.getIsApproved())));
            // The approval bar shows only in the team view and only while isApproved is null, that
            // is, still pending; the user's own claims never show it.
            DialogUtils.setVisible(holder.item.approvalBar, team && claim.getIsApproved() == null);
            // Listeners are set on every bind because holders are reused for other claims; each
            // listener captures the claim at this position.
            holder.item.approveButton.setOnClickListener(v -> decide(claim, true));
            holder.item.rejectButton.setOnClickListener(v -> decide(claim, false));
        }

        @Override
        public int getItemCount() {
            return claims.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TourAllowanceClaimListItemBinding item;

            Holder(TourAllowanceClaimListItemBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }
    }
}
