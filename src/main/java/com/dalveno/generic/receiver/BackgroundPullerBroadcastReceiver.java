package com.dalveno.generic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.dalveno.generic.workmanager.NoticeWorker;

/** The pull-for-notifications alarm: asks the server whether there is a new notice. */
public class BackgroundPullerBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(NoticeWorker.class));
    }
}
