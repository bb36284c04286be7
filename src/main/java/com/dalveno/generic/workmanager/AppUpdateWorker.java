/*
 * Checks the published app version in the background and posts at most one update notification per
 * version increase, opening the dashboard when tapped. doWork starts an AppVersionFetcher with
 * this worker as its listener and returns success at once. The fetched app info arrives later in
 * onResult, which stores it through UserPrefs. onResult also keeps the preference flag
 * PREF_IS_NOTIFICATION_THROWN: it reads the flag before saving the new info, clears it when the
 * fetched version compares as 1 against the stored one, and writes it back after any notification.
 */
package com.dalveno.generic.workmanager;

import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import util.CollectionUtils;
import util.PreferenceUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.AndroidAppInfoDto;
import com.dalveno.generic.ui.HomeActivity;

import mvp.ErrorResult;
import mvp.ResultListener;

import app.common.NotificationChannelHelper;
import app.common.UserPrefs;
import version.AppVersionFetcher;

public class AppUpdateWorker extends Worker implements ResultListener {

    private Context context;

    public AppUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        AppVersionFetcher loader = new AppVersionFetcher(context, this);
        // fetch delivers its result to onResult; success is reported without waiting for it.
        loader.fetch();
        return Result.success();
    }

    @Override
    public void onResult(mvp.Result taskResult) {
        if (taskResult == null) {
            return;
        }
        Integer task = taskResult.getRequestCode();
        // Results carrying any other request code are ignored.
        if (CollectionUtils.isEqual(task, AppVersionFetcher.requestId)) {
            try {
                if (taskResult.getData() instanceof ErrorResult) {
                    // An ErrorResult becomes an exception so the catch skips saving the info and
                    // updating the flag.
                    throw new Exception();
                }
                AndroidAppInfoDto appInfoDto = (AndroidAppInfoDto) taskResult.getData();
                String latestVersion = appInfoDto.getAndroidAppVersion();
                // The stored info must be read before saveOrganization below overwrites it, or the
                // comparison would be against the fetched value itself.
                AndroidAppInfoDto oldAppInfoDTO = UserPrefs.getOrganization(context);
                boolean isNotificationThrown = PreferenceUtils.getBoolean(context,"PREF_IS_NOTIFICATION_THROWN",false);
                // When nothing is stored yet, the flag keeps its saved value.
                if (oldAppInfoDTO != null && CollectionUtils.compareVersions(latestVersion, oldAppInfoDTO.getAndroidAppVersion()) == 1) {
                    isNotificationThrown = false;
                }
                UserPrefs.saveOrganization(context, appInfoDto);
                // Notifies only when the fetched version compares as 1 against the fixed 2.40.3
                // and the flag is unset; a stored true stays true until the version compares as 1
                // against the stored one again.
                if (CollectionUtils.compareVersions(latestVersion, "2.40.3") == 1 && !isNotificationThrown) {
                    showUpdateNotification();
                    isNotificationThrown = true;
                }
                PreferenceUtils.putBoolean(context,"PREF_IS_NOTIFICATION_THROWN", isNotificationThrown);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds an auto-cancelling notification whose tap opens HomeActivity at dest_dashboard of the
     * navigation graph.
     */
    private void showUpdateNotification() {
        // Pending Intents ---------------------------------------
        PendingIntent contentIntent = new NavDeepLinkBuilder(context)
                .setComponentName(HomeActivity.class)
                .setGraph(R.navigation.navigation_graph)
                .setDestination(R.id.dest_dashboard)
                .createPendingIntent();
        // Prepare Notification ---------------------------------
        String title = "Check Update";
        String message = "New Update is available. Please check in setting page";
        // Uses the BACKGROUND_PULLER channel, which createBackgroundChannel is called to set up
        // before notify.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "BACKGROUND_PULLER")
                .setSmallIcon(R.drawable.outline_notifications_24)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(0)
                .setVibrate(new long[] { 1000 })
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // Notification Channel
        NotificationChannelHelper.createBackgroundChannel(context);
        // Notification Manager ----------------------------------
        NotificationManagerCompat nm = NotificationManagerCompat.from(context);
        // The id is the current time in milliseconds cast to int, so posts made at different
        // moments get different ids and do not replace one another.
        nm.notify((int) System.currentTimeMillis(), builder.build());
    }
}
