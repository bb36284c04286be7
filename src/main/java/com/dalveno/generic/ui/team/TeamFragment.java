/*
 * Builds the team tab and fills it from three server requests that all report back to onResult,
 * told apart by request code. onCreateView first sets up the menu grid and the view-model
 * observers. It then starts the operative count request, the team list request and, only when the
 * view model allows approving retailers, the pending customer count request. The operative count
 * is written straight to its text, the team list is stored through SubordinateRepository, and the
 * pending count goes through the view model so its observer shows it. binding is cleared in
 * onDestroyView, and onResult drops any result that arrives after that.
 */
package com.dalveno.generic.ui.team;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.SubordinateListDto;
import com.dalveno.generic.ui.dashboard.DashboardMenuAdapter;

import java.util.List;

import app.menu.CustomerMenuBuilder;
import app.menu.DashboardViewModel;
import app.menu.PendingMenuBuilder;
import app.repository.SubordinateRepository;
import app.user.OperativeCountPresenter;
import app.user.SubordinateListPresenter;
import customer.api.PendingRetailerCountFetch;
import model2.MenuItem2;
import model2.MenuParams;
import mvp.Result;
import mvp.ResultListener;
import u1.TeamFragmentBinding;

/**
 * The team tab (dest_team): the field operatives count from the server, the team members kept on
 * the device (refreshed from the server here), the customers waiting for approval when the user may
 * approve them, and the pending-items menu.
 */
public class TeamFragment extends Fragment implements ResultListener {
    private TeamFragmentBinding binding;
    private DashboardViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.team_fragment, container, false);
        Context context = requireContext();
        viewModel = new ViewModelProvider(this).get(DashboardViewModel.class);

        // The pending-items entries come first and the customer entries are appended after them,
        // shown three to a row; the customer builder gets a MenuParams over an empty Bundle.
        List<MenuItem2> items = PendingMenuBuilder.buildMenuItems(context);
        items.addAll(CustomerMenuBuilder.buildMenuItems(context, new MenuParams(new Bundle())));
        binding.menuRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        binding.menuRecycler.setAdapter(new DashboardMenuAdapter(context, items));

        // Both observers are tied to the view's lifecycle, so they stop when the view goes away;
        // the pending customer text is made visible only when a count arrives.
        viewModel.getPendingCountSource().observe(getViewLifecycleOwner(),
                count -> binding.memberCountText.setText(getString(R.string.team_member_count, count)));
        viewModel.getPendingCountLive().observe(getViewLifecycleOwner(), count -> {
            binding.pendingCustomerCountText.setText(getString(R.string.team_pending_customer_count, count));
            binding.pendingCustomerCountText.setVisibility(View.VISIBLE);
        });

        new OperativeCountPresenter(context, this).fetchOperativeCount();
        new SubordinateListPresenter(context, this).fetchSubordinates();
        // Without approval permission no pending customer count is requested.
        if (viewModel.isCanApproveRetailer()) {
            new PendingRetailerCountFetch(context, this).fetchCount();
        }
        return binding.getRoot();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        // A request can finish after onDestroyView has set binding to null, and its result is then
        // ignored.
        if (binding == null) {
            return;
        }
        Object data = result.getData();
        if (result.getRequestCode().equals(OperativeCountPresenter.requestCode) && data instanceof Integer) {
            binding.operativeCountText.setText(getString(R.string.team_operative_count, (Integer) data));
        } else if (result.getRequestCode().equals(SubordinateListPresenter.requestCode) && data instanceof List) {
            SubordinateRepository.getInstance(((DalveNoApplication) requireActivity().getApplication()).getDatabase())
                    .saveSubordinates((List<SubordinateListDto>) data);
        } else if (result.getRequestCode().equals(PendingRetailerCountFetch.requestCode) && data instanceof Integer) {
            // The count is passed through the view model rather than set directly, so the observer
            // above shows it.
            viewModel.updatePendingCount((Integer) data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
