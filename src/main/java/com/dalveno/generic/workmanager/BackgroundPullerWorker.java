/*
 * Logs a debug line, clears stored preferences through PrefsCleaner.clearAll, and reports success.
 */
package com.dalveno.generic.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.common.PrefsCleaner;
import log.DebugLog;

public class BackgroundPullerWorker extends Worker {
    private Context context;
    public BackgroundPullerWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {

        DebugLog.log("doWork in BackgroundPullerWorker");
        // Clearing happens on every run with no condition checked first.
        PrefsCleaner.clearAll(context);

        return Result.success();
    }
}
