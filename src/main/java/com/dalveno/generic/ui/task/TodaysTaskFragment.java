package com.dalveno.generic.ui.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;
import com.dalveno.generic.workmanager.ZaltaRoListByDateAndUserWorker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.cache.CachedValue;
import app.common.UserPermissions;
import app.daldeno.BooleanCallback;
import app.daldeno.TodaysTaskAdapter;
import app.repository.LocalStore;
import app.zaltaro.CurrentRouteRetailerLoader;
import app.zaltaro.ZaltaRoListLoader;
import model.Permission;
import mvp.Result;
import mvp.ResultListener;
import u1.TodaysTaskFragmentBinding;
import util.CollectionUtils;
import util.DateUtils;

/**
 * The dashboard's part for today's task: a user with a route-plan view permission gets the current
 * route (its markets with their retailers), any other user the tour plan of today. Both loaders
 * cache the day's plan; what a load does not give (the route, or anything when offline) is shown
 * from that cache. The parent is told when loading starts (false) and ends (true).
 */
public class TodaysTaskFragment extends Fragment implements ResultListener {
    private BooleanCallback parentListener;
    private TodaysTaskAdapter adapter;

    public static TodaysTaskFragment newInstance() {
        return new TodaysTaskFragment();
    }

    public void setParentListener(BooleanCallback parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TodaysTaskFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.todays_task_fragment, container, false);
        adapter = new TodaysTaskAdapter(requireActivity());
        binding.taskList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.taskList.setAdapter(adapter);
        if (parentListener != null) parentListener.onValueChanged(false);
        if (UserPermissions.hasEitherPermission(requireContext(), Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN,
                Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN)) {
            CurrentRouteRetailerLoader loader = new CurrentRouteRetailerLoader(requireActivity(), this);
            loader.setProgressVisible(false);
            loader.load();
        } else {
            ZaltaRoListLoader loader = new ZaltaRoListLoader(requireActivity(), this);
            loader.setProgressVisible(false);
            loader.setDate(Calendar.getInstance());
            loader.load();
            // Keeps today's plan cached through the day.
            WorkManager.getInstance(requireContext()).enqueueUniquePeriodicWork("todays_tour_plan",
                    ExistingPeriodicWorkPolicy.KEEP,
                    new PeriodicWorkRequest.Builder(ZaltaRoListByDateAndUserWorker.class, 1, TimeUnit.HOURS).build());
        }
        return binding.getRoot();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        if (!isAdded()) return;
        boolean plans = CollectionUtils.isEqual(result.getRequestCode(), ZaltaRoListLoader.requestKey)
                && result.getData() instanceof List;
        adapter.setTourPlans(plans ? (List<ZaltaRoDetailDTO>) result.getData() : cachedPlans());
        if (parentListener != null) parentListener.onValueChanged(true);
    }

    /** Today's plan as cached, or null when the cache holds none for today. */
    private List<ZaltaRoDetailDTO> cachedPlans() {
        CachedValue cached = LocalStore.getInstance(DalveNoApplication.getInstance().getDatabase())
                .get(getString(R.string.tour_plan_date_and_time_key));
        if (cached == null || !DateUtils.isSameDay(cached.getDate(), Calendar.getInstance())) return null;
        return new Gson().fromJson(cached.getValue(), new TypeToken<List<ZaltaRoDetailDTO>>() {}.getType());
    }
}
