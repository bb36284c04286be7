/*
 * Stores the delivered list as JSON in the tour plan cache. doWork gives ZaltaRoListLoader the
 * current date and this worker as listener, starts it and returns success. onResult then
 * serialises the list with Gson and saves a TourPlanCache entry, dated at the time of the
 * response, under the tour_plan_date_and_time_key string resource, using the database of the
 * static application instance.
 */
package com.dalveno.generic.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import util.CollectionUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.google.gson.Gson;

import mvp.ErrorResult;
import mvp.ResultListener;

import data.TourPlanCache;
import repository.TourPlanCacheRepository;
import app.zaltaro.ZaltaRoListLoader;

import java.util.Calendar;
import java.util.List;

/**
 * Loads the user's tour plan of today and caches the list delivered to onResult under
 * ZaltaRoListLoader.requestKey.
 */
public class ZaltaRoListByDateAndUserWorker extends Worker implements ResultListener {
    private Context context;

    public ZaltaRoListByDateAndUserWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @Override
    public void onResult(mvp.Result taskResult) {
        if (taskResult == null) {
            return;
        }
        Integer task = taskResult.getRequestCode();
        // Only results carrying ZaltaRoListLoader.requestKey are cached; other codes are ignored.
        if (CollectionUtils.isEqual(task, ZaltaRoListLoader.requestKey)) {
            try {
                if (taskResult.getData() instanceof ErrorResult) {
                    throw new Exception();
                }
                // A payload that is not a List throws ClassCastException, which is only printed,
                // and the cache stays unchanged.
                List zaltaRoItemDtoList = (List) taskResult.getData();

                TourPlanCache zaltaRoCache = new TourPlanCache();
                Calendar calendar = Calendar.getInstance();
                Gson gson = new Gson();
                String value =  gson.toJson(zaltaRoItemDtoList);
                // The entry is dated when the response arrives, not with the date given to the
                // loader; the two differ if the answer comes after midnight.
                zaltaRoCache.setDate(calendar);
                zaltaRoCache.setKey(context.getResources().getString(R.string.tour_plan_date_and_time_key));
                zaltaRoCache.setValue(value);
                // The database is reached through the static application instance rather than the
                // worker's context.
                DalveNoApplication application = DalveNoApplication.getInstance();
                AppDatabase appDatabase = application.getDatabase();
                TourPlanCacheRepository zaltaRoCacheRepository = TourPlanCacheRepository.getInstance(appDatabase);
                zaltaRoCacheRepository.save(zaltaRoCache);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /** Loads the user's plan of today; onResult caches it when it comes. */
    @NonNull
    @Override
    public Result doWork() {
        ZaltaRoListLoader loader = new ZaltaRoListLoader(context, this);
        loader.setProgressVisible(false);
        loader.setDate(Calendar.getInstance());
        loader.load();
        return Result.success();
    }
}
