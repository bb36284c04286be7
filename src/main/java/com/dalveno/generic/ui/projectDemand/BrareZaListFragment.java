/*
 * Lists project demands from BrareZaListLoader, optionally within a date range, and opens a
 * demand's project on tap. The filter dialog, shown as a child, calls setDateRange, which updates
 * the label and reloads. Each list reply replaces the adapter. The range is kept in a field so
 * that a recreated view, as after coming back from the manage screen, reloads with the same range.
 */
package com.dalveno.generic.ui.projectDemand;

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
import com.dalveno.generic.dto.BrareZaDTO;

import java.util.List;

import app.brareza.BrareZaListLoader;
import app.filter.DateRangeFilter;
import entity.Site;
import mvp.Result;
import mvp.ResultListener;
import u1.BrareZaListFragmentBinding;
import u1.BrareZaListItemBinding;
import util.CollectionUtils;
import util.DateUtils;
import util.DialogUtils;

/**
 * dest_project_demand_list: the project demands, all of them until the filter sets a date range
 * (of their expected dates); a tap opens the demand of that project.
 */
public class BrareZaListFragment extends Fragment implements ResultListener {
    private BrareZaListFragmentBinding binding;
    private BrareZaListLoader loader;
    /**
     * Null means no range. It survives onDestroyView because only the binding is cleared there.
     */
    private DateRangeFilter dateRange;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.project_demand_list_fragment, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.filterButton.setOnClickListener(v -> new BrareZaListFilterDialog().show(getChildFragmentManager(), null));
        loader = new BrareZaListLoader(requireActivity(), this);
        // Reapplies the kept range, which is null on first creation; this call also starts the
        // first load.
        setDateRange(dateRange);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The loader is cancelled before the binding is dropped, and onResult still checks the
        // binding for null.
        loader.cancel();
        super.onDestroyView();
        binding = null;
    }

    /** Shows the demands of the range; null shows all. */
    void setDateRange(DateRangeFilter dateRange) {
        this.dateRange = dateRange;
        // The label shows the all-dates text for null, and otherwise the range's from and to dates
        // formatted by DateUtils.
        binding.dateRangeText.setText(dateRange == null ? getString(R.string.demand_all_dates)
                : getString(R.string.common_date_range, DateUtils.formatDate(dateRange.getFromDate()),
                DateUtils.formatDate(dateRange.getToDate())));
        loader.setDateRange(dateRange);
        loader.load();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        // Only a List reply with the loader's request code replaces the adapter; any other reply
        // leaves the current list on screen.
        if (binding != null && CollectionUtils.isEqual(result.getRequestCode(), BrareZaListLoader.requestCode)
                && result.getData() instanceof List) {
            binding.recyclerView.setAdapter(new Adapter((List<BrareZaDTO>) result.getData()));
        }
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        private final List<BrareZaDTO> demands;

        Adapter(List<BrareZaDTO> demands) {
            this.demands = demands;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.project_demand_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // A demand without a project shows DialogUtils' display text for null, and open
            // ignores a tap on it.
            BrareZaDTO demand = demands.get(position);
            holder.item.projectNameText.setText(DialogUtils.getDisplayText(getContext(),
                    demand.getProject() == null ? null : demand.getProject().getName()));
            holder.item.expectedDateText.setText(getString(R.string.demand_expected_date,
                    DialogUtils.getDisplayText(getContext(), demand.getExpectedDate())));
            // Each bind sets a fresh listener that captures this row's demand, so a recycled view
            // opens the right one.
            holder.itemView.setOnClickListener(v -> open(demand));
        }

        @Override
        public int getItemCount() {
            return demands.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final BrareZaListItemBinding item;

            Holder(BrareZaListItemBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }
    }

    /** Opens the demand's manage screen for its project, as a site of the project's id and name. */
    private void open(BrareZaDTO demand) {
        // The manage screen reads the Site under the "site" key, and only its id and name are set
        // here.
        if (demand.getProject() == null) return;
        Site site = new Site();
        site.setId(demand.getProject().getId());
        site.setSiteName(demand.getProject().getName());
        Bundle arguments = new Bundle();
        arguments.putSerializable("site", site);
        NavHostFragment.findNavController(this).navigate(R.id.dest_project_demand_manage, arguments);
    }
}
