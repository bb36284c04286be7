/*
 * Refreshes the auth token on each run through TokenManager.refreshToken and reports success.
 */
package com.dalveno.generic.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import mvp.TokenManager;

public class RefreshTokenWorker extends Worker {
    private Context context;
    public RefreshTokenWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        // The outcome of refreshToken is not inspected, so the work never reports failure or
        // retry.
        TokenManager.refreshToken(context);
        return Result.success();
    }

}
