/*
 * Uploads locally stored device events and marks them acknowledged when the server confirms them.
 * doWork takes the application's AppDatabase and passes it through a one-item Observable to
 * onDevicesLoaded. onDevicesLoaded reads every DeviceEvent from the DAO and hands them to a
 * DeviceEventUploader. The upload response reaches handleEventResponse, which collects the
 * returned event ids and acknowledges them through DeviceEventRepository. doWork reports success
 * right after subscribing, without waiting for the upload or the acknowledgement.
 */
package com.dalveno.generic.workmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import util.CollectionUtils;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.DeviceEventDto;

import mvp.ErrorResult;

import model2.EventResult;

import event.DeviceEvent;
import log.DebugLog;
import repository.DeviceEventRepository;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import device.DeviceEventUploader;

import java.util.ArrayList;
import java.util.List;

public class DeviceEventWorker extends Worker {
    private Context context;

    public DeviceEventWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Result doWork() {
        DebugLog.log("doWork in DeviceEventWorker");
        Log.d("asdw","Device event worker");
        // The cast requires the application object to be a DalveNoApplication; any other class
        // throws ClassCastException here.
        DalveNoApplication application = (DalveNoApplication) context.getApplicationContext();
        AppDatabase appDatabase = application.getDatabase();
        // Both observing and subscribing use the main thread, so loading and the upload
        // start run there; doWork's result does not depend on them.
        Observable.just(appDatabase)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(database -> onDevicesLoaded(appDatabase, database), DeviceEventWorker::logError);
        return Result.success();
    }

    /**
     * appDatabase is the application's instance and goes on to the repository; app is the one
     * emitted by Observable.just and is only read here for events.
     */
    private void onDevicesLoaded(AppDatabase appDatabase, AppDatabase app) {
        List<DeviceEvent> events = app.deviceEventDao().getAll();
        uploadEvents(events, appDatabase);
    }

    private void uploadEvents(List<DeviceEvent> events, AppDatabase appDatabase) {
        // The callback captures appDatabase so the response handler can build the repository from
        // the same instance.
        DeviceEventUploader uploader = new DeviceEventUploader(context, result -> handleEventResponse(appDatabase,result));
        uploader.setProgressVisible(false);
        uploader.uploadEvents(events);
    }

    /**
     * Error handler of the subscription; it logs only the throwable's message under tag asd.
     */
    private static void logError(Throwable throwable) {
        Log.d("asd", "Error -> " + throwable.getMessage());
    }

    private void handleEventResponse(AppDatabase appDatabase, mvp.Result taskResult) {
        try {
            if (taskResult.getData() instanceof ErrorResult) {
                // An ErrorResult is thrown and caught, so nothing is acknowledged for a failed
                // upload.
                throw new Exception();
            }
            if (taskResult.getData() instanceof  EventResult) {
                EventResult responseWrapper = (EventResult)taskResult.getData();
                if (responseWrapper!=null && responseWrapper.getData() instanceof DeviceEventDto) {
                    DeviceEventDto dto = (DeviceEventDto) responseWrapper.getData();
                    if (dto!=null && CollectionUtils.isNotEmpty(dto.getEvents())) {
                        // Ids come from the events the response lists, not from the uploaded list.
                        // If 5 events are uploaded and the response lists 3, only those 3 are
                        // marked.
                        List<Long> eventIds = new ArrayList<>();
                        for (DeviceEventDto.Event event: dto.getEvents()) {
                            eventIds.add(event.getId());
                        }
                        // Acknowledgement also requires the wrapper status to pass
                        // CollectionUtils.isTrue.
                        if (CollectionUtils.isTrue(responseWrapper.getStatus())) {
                            DeviceEventRepository eventRepository = DeviceEventRepository.getInstance(appDatabase);
                            acknowledgeEvents(eventIds, eventRepository);
                        }
                    }
                }
            }
        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }

    /**
     * Passes the collected ids straight to markAsAcknowledged.
     */
    public void acknowledgeEvents(List<Long> eventIds, DeviceEventRepository eventRepository) {
        eventRepository.markAsAcknowledged(eventIds);
    }


}
