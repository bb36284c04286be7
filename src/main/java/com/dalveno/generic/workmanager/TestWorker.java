/*
 * Logs a line in doWork and succeeds. As a ResultListener, it logs the current date formatted by
 * DateUtils for results that carry BaseLeavePresenter.requestId and are not an ErrorResult.
 */
package com.dalveno.generic.workmanager;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import util.CollectionUtils;
import util.DateUtils;

import mvp.ErrorResult;
import mvp.ResultListener;

import app.leave.BaseLeavePresenter;

import java.util.Calendar;

/**
 * doWork does not pass this worker to any task, so onResult runs only if another caller registers
 * it.
 */
public class TestWorker extends Worker implements ResultListener {
    private Context context;

    public TestWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @Override
    public void onResult(mvp.Result taskResult) {
        if (taskResult == null) {
            return;
        }
        Integer task = taskResult.getRequestCode();
        // Results with any other request code are ignored.
        if (CollectionUtils.isEqual(task, BaseLeavePresenter.requestId)) {
            try {
                if (taskResult.getData() instanceof ErrorResult) {
                    throw new Exception();
                }
                Log.d("asdLeaveAdd","Leave Added "+ DateUtils.format(Calendar.getInstance()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d("asdLeave","Leave added");
        return Result.success();
    }
}
