/*
 * Asks the server whether notices have an update and records a true answer in AlertPrefs. doWork
 * starts a NoticeHasUpdateFetcher with progress hidden and returns success. handleNoticeResponse
 * receives the answer later.
 */
package com.dalveno.generic.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import util.CollectionUtils;

import mvp.ErrorResult;

import app.common.AlertPrefs;
import log.DebugLog;
import app.notice.NoticeHasUpdateFetcher;

public class NoticeWorker extends Worker {

    private Context context;

    public NoticeWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        DebugLog.log("doWork in NoticeWorker");
        NoticeHasUpdateFetcher task = new NoticeHasUpdateFetcher(context, result -> {
            handleNoticeResponse(result);
        });
        task.setProgressVisible(false);
        task.fetchHasUpdate();
        return Result.success();
    }

    private void handleNoticeResponse(mvp.Result taskResult) {
        try {
            // An ErrorResult skips the preference write.
            if (taskResult.getData() instanceof ErrorResult) {
                throw new Exception();
            }
            if (taskResult.getData() instanceof Boolean) {
                boolean hasUpdate = (Boolean) taskResult.getData();
                // Only a true answer is written, so a false answer leaves an earlier stored true
                // in place.
                if (CollectionUtils.isTrue(hasUpdate)) {
                    AlertPrefs.setHasUpdate(context,true);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
