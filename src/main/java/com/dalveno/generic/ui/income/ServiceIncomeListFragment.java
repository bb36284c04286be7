/*
 * Keeps one DateRange and reloads whenever it changes. setDateRange shows the range and asks both
 * the list loader and the total loader for the current user's entries in it. Their results come
 * back to onResult: the list fills the RecyclerView through the nested Adapter, and the total sets
 * the total text. The filter dialog calls setDateRange from outside, and the add button navigates
 * to the add destination.
 */
package com.dalveno.generic.ui.income;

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
import com.dalveno.generic.dto.ServiceIncomeDto;
import com.dalveno.generic.response.IncomeListTotalResponseData;

import java.util.Calendar;
import java.util.List;

import app.common.UserPrefs;
import app.filter.DateRange;
import app.income.IncomeListLoader;
import app.income.IncomeTotalLoader;
import mvp.Result;
import mvp.ResultListener;
import u1.ServiceIncomeListFragmentBinding;
import u1.ServiceIncomeListItemBinding;
import util.CollectionUtils;
import util.DateUtils;
import util.DialogUtils;

/**
 * dest_service_income_list: the user's service income entries of a date range (this month until
 * the filter changes it) with their total; opens the add screen.
 */
public class ServiceIncomeListFragment extends Fragment implements ResultListener {
    private ServiceIncomeListFragmentBinding binding;
    private IncomeListLoader listLoader;
    private IncomeTotalLoader totalLoader;
    /**
     * Kept in the fragment rather than the view, so when the view is rebuilt, for example after
     * the add screen, the range already chosen is used again instead of this month.
     */
    private DateRange dateRange;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.service_income_list_fragment, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.filterButton.setOnClickListener(v -> new ServiceIncomeFilterDialog().show(getChildFragmentManager(), null));
        binding.addButton.setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.dest_service_income_add));
        listLoader = new IncomeListLoader(getContext(), this);
        totalLoader = new IncomeTotalLoader(getContext(), this);
        // The default range runs from the first day of the current month to now; on the 17th it
        // covers the 1st to the 17th.
        if (dateRange == null) {
            Calendar from = Calendar.getInstance();
            from.set(Calendar.DAY_OF_MONTH, 1);
            dateRange = new DateRange(from, Calendar.getInstance());
        }
        // Going through setDateRange here also starts both loads, so every new view loads its
        // data.
        setDateRange(dateRange);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        listLoader.cancel();
        totalLoader.cancel();
        super.onDestroyView();
    }

    /** Shows the entries and total of the range. */
    void setDateRange(DateRange dateRange) {
        // Uses binding and both loaders, so it can run only after onCreateView has set them; the
        // filter dialog calls it while the view exists.
        this.dateRange = dateRange;
        binding.dateRangeText.setText(getString(R.string.common_date_range,
                DateUtils.formatDate(dateRange.getFrom()), DateUtils.formatDate(dateRange.getTo())));
        Long ownerId = UserPrefs.getUserId(getContext());
        // Both loaders get the same owner and range before loading, so the list and the total
        // describe the same entries.
        listLoader.setOwnerId(ownerId);
        listLoader.setDateRange(dateRange);
        listLoader.loadIncomeList();
        totalLoader.setOwnerId(ownerId);
        totalLoader.setDateRange(dateRange);
        totalLoader.loadIncomeTotal();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        // Results that arrive after the view is destroyed are dropped.
        if (binding == null) return;
        if (CollectionUtils.isEqual(result.getRequestCode(), IncomeListLoader.loaderId)
                && result.getData() instanceof List) {
            binding.recyclerView.setAdapter(new Adapter((List<ServiceIncomeDto>) result.getData()));
        } else if (result.getData() instanceof IncomeListTotalResponseData) {
            Double total = ((IncomeListTotalResponseData) result.getData()).getTotal();
            binding.totalText.setText(getString(R.string.service_income_total,
                    DialogUtils.formatAmount(getContext(), total == null ? 0 : total)));
        }
    }

    /**
     * Keeps the list it is given as the data of the rows, and binds date, amount and description
     * for each position.
     */
    private static class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        private final List<ServiceIncomeDto> incomes;

        Adapter(List<ServiceIncomeDto> incomes) {
            this.incomes = incomes;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.service_income_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ServiceIncomeDto income = incomes.get(position);
            holder.item.dateText.setText(income.getDate());
            holder.item.amountText.setText(DialogUtils.formatAmount(holder.itemView.getContext(), income.getAmount()));
            holder.item.descriptionText.setText(income.getDescription());
        }

        @Override
        public int getItemCount() {
            return incomes.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final ServiceIncomeListItemBinding item;

            Holder(ServiceIncomeListItemBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }
    }
}
