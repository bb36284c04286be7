/*
 * Turns each location alarm broadcast into one queued run of LocationUpdateWorker, so the upload
 * runs under WorkManager rather than inside onReceive.
 */
package com.dalveno.generic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.dalveno.generic.workmanager.LocationUpdateWorker;

/** The 5-minute location alarm: uploads the tracked points that wait. */
public class LocationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Builds a fresh one-time request on every broadcast; plain enqueue adds it alongside
        // earlier ones.
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(LocationUpdateWorker.class));
    }
}
