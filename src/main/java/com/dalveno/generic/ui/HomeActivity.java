/*
 * Serves as the main signed-in screen. It ties the toolbar and bottom navigation to one
 * NavController. On creation it registers broadcast receivers, schedules alarms and WorkManager
 * jobs for pulling, device events, app updates and token refresh, and starts location monitoring
 * when the user's permissions and attendance call for it. An app update runs from startApkDownload
 * through DownloadManager, then a once-a-second DownloadProgressChecker that pushes byte counts
 * into ApkDownloadViewModel, then the LiveData observer that fills the progress dialog, and
 * finally the download-complete receiver that launches the installer. Callback interfaces deliver
 * check-in state, update prompts and the device-token registration result back into this activity,
 * and logout tears down the alarms, location service and periodic work before returning to login.
 */
package com.dalveno.generic.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import broadcast.ConnectivityReceiver;
import broadcast.LocationProvidersReceiver;

import callback.LogoutCallback;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.AndroidAppInfoDto;
import com.dalveno.generic.receiver.BackgroundPullerBroadcastReceiver;
import com.dalveno.generic.receiver.LocationBroadcastReceiver;
import com.dalveno.generic.service.LocationMonitoringService;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.generic.workmanager.AppUpdateWorker;
import com.dalveno.generic.workmanager.BackgroundPullerWorker;
import com.dalveno.generic.workmanager.DeviceEventWorker;
import com.dalveno.generic.workmanager.RefreshTokenWorker;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import app.common.AppPrefs;
import app.common.AttendanceHelper;
import app.common.BooleanCallback;
import app.common.BooleanCallback2;
import app.common.DeviceEventMapper;
import app.common.FilePicker;
import app.common.PreferenceHelper;
import app.common.UserPermissions;
import app.common.UserPrefs;

import databinding.AlertDialogueWithProgressBarBinding;

import event.DeviceEvent;

import exception.ValidationException;

import log.DebugLog;

import model2.MenuItem2;

import model.OrderSetting;
import model.Permission;

import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import repository.DeviceEventRepository;
import app.repository.LocationLogger;

import app.userfirebase.UserFirebaseAddTask;

import util.CollectionUtils;
import util.DialogUtils;
import util.PreferenceUtils;

import viewmodel.ApkDownloadViewModel;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class HomeActivity extends AppCompatActivity
        implements LogoutCallback, BooleanCallback, BooleanCallback2, ResultListener {
    /**
     * Requested together by requestStoragePermission under STORAGE_PERMISSION_CODE, even though
     * only the write permission is checked before asking.
     */
    private static final String[] readWritePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Same two permissions as readWritePermissions; ensureStoragePermission requests this public
     * copy under MY_READ_WRITE_PERMISSION_CODE.
     */
    public static final String[] readWritePermissionList = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Request codes for the three storage permission requests; onRequestPermissionsResult branches
     * on the last two.
     */
    private static final int STORAGE_PERMISSION_CODE = 1;
    private static final int MY_WRITE_PERMISSION_CODE = 786;
    private static final int MY_READ_WRITE_PERMISSION_CODE = 666;
    private BottomNavigationView bottomNav;
    private NavController navController;
    private AppBarConfiguration appBarConfiguration;
    /**
     * Firebase messaging token, stored once the token task in onCreate succeeds; it stays null
     * until then.
     */
    public String fcmToken;
    /**
     * Static, so it reflects the extras of the most recently created instance;
     * handleMiddlewareIntent rewrites it on every onCreate.
     */
    public static boolean asMiddleware;
    /**
     * Turns true only at the end of onCreate; onResult2 reads it to decide whether the startup
     * permission requests still need to run.
     */
    private boolean setupDone = false;

    private ApkDownloadViewModel apkDownloadViewModel;
    private AlertDialogueWithProgressBarBinding progressBinding;
    private androidx.appcompat.app.AlertDialog progressDialog;
    private DalveNoApplication app;
    private boolean flagM = false;
    private boolean flagN = false;
    /**
     * Name of the APK under the public Downloads directory; startApkDownload sets it and
     * installDownloadedApk rebuilds the path from it, so the two must agree.
     */
    private String downloadFileName="";
    private String orgCode;
    /**
     * Total download size in bytes as last read by DownloadProgressChecker; a value of zero or
     * less makes updateDownloadProgress skip its update.
     */
    private int totalApkSize;
    /**
     * DownloadManager id of the current APK download; it is null until startApkDownload enqueues
     * one.
     */
    private Long downloadId;
    private DownloadManager downloadManager;
    private AlarmManager locationAlarmManager;
    private AlarmManager pullAlarmManager;
    private PendingIntent locationPendingIntent;
    private PendingIntent pullPendingIntent;
    private LocationProvidersReceiver locationProvidersReceiver;
    private LocationLogger appLogger;
    private DeviceEventRepository eventRepository;
    private ConnectivityReceiver connectivityReceiver;

    /**
     * Guards requestLocationSettings against overlapping checks; it is cleared when a check
     * succeeds or when the window regains focus.
     */
    private boolean locationSettingsInProgress = false;

    /**
     * Submits the token together with the stored user; the task reports back through
     * onResult(Result) under UserFirebaseAddTask.requestKey, where success marks the token as
     * registered.
     */
    private void registerDeviceToken(String token) {
        UserFirebaseAddTask task = new UserFirebaseAddTask(this, this);
        task.setUser(UserPrefs.getUser(this));
        task.setToken(token);
        task.submit();
    }


    /**
     * Acts only from API 26, where installing packages needs a per-app grant; when that grant is
     * missing, it opens this package's unknown-sources settings page.
     */
    private void requestUnknownSourcesPermission() {
        if (Build.VERSION.SDK_INT >= 26 && !getPackageManager().canRequestPackageInstalls()) {
            String actionUnknownSource = Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES;
            startActivityForResult(new Intent()
                            .setAction(actionUnknownSource)
                            .setData(Uri.parse(String.format("package:%s", getPackageName()))),
                    4567
            );
        }
    }

    // Returns true when the write permission is granted.
    private boolean hasWriteStoragePermission() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    private void requestWriteStoragePermission() {
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_WRITE_PERMISSION_CODE);
    }


    /**
     * From Android R, opens the all-files access settings page for this package; when the app
     * already holds that access, the intent targets this activity class instead. Below R nothing
     * happens.
     */
    private void showAllFilesAccessSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent;
            if (Environment.isExternalStorageManager()) {
                intent = new Intent(HomeActivity.this, HomeActivity.class);
            } else {
                intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                intent.setData(uri);
            }
            startActivity(intent);
        }
    }


    /**
     * Runs for every completed DownloadManager download, so it first matches the broadcast id
     * against downloadId before closing the dialog and launching the installer.
     */
    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            Long expectedId = HomeActivity.this.downloadId;
            // Returns early when nothing was enqueued here or the broadcast belongs to another
            // download; a missing extra reads as -1.
            if (expectedId == null || completedId != expectedId) {
                return;
            }
            // Dismissed and cleared so updateDownloadProgress, which needs a non-null dialog,
            // stops writing to it.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            appLogger.log("ApkInstall: Download completed broadcast triggered");

            // Reads the extra again with a different default; by this point the id has already
            // matched downloadId.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            logDownloadedApk(downloadId);
            DebugLog.log("Download Completed");
            // The installer is started only from here, after the completion broadcast, and not
            // from DownloadProgressChecker.
            installDownloadedApk();
        }
    };

    /**
     * Logs the URI, MIME type and display name of the finished file; any failure, for example a
     * null URI, is caught and printed so it cannot stop the install that follows.
     */
    private void logDownloadedApk(long downloadId) {
        try {
            DebugLog.log("download uri: " + downloadManager.getUriForDownloadedFile(downloadId));
            DebugLog.log("download uri mime type: " + downloadManager.getMimeTypeForDownloadedFile(downloadId));
            Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
            String path = FilePicker.queryDisplayName(this, uri);
            DebugLog.log("download path: " + path);
            File file = new File(path);
            DebugLog.log("saved file path: " + file.getPath());
            DebugLog.log("saved file path(absolute): " + file.getAbsolutePath());
            appLogger.log("ApkInstall: saved file path(absolute): " + file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls DownloadManager once a second on the main looper. Each tick stores the total size,
     * publishes the bytes so far to the view model, whose LiveData drives updateDownloadProgress,
     * and re-posts itself while the download is pending, running or paused.
     */
    class DownloadProgressChecker implements Runnable {
        @Override
        public void run() {
            // Refreshed on every tick rather than once, so a total reported later is still picked
            // up.
            totalApkSize = queryDownloadBytes(false);
            int downloadedSofar = queryDownloadBytes(true);
            appLogger.log("ApkInstall: totalApkSize- " + totalApkSize);
            apkDownloadViewModel.setDownloadedBytes(downloadedSofar);
            // Once the status reads as successful, failed or unreadable (0), polling stops and the
            // completion receiver takes over.
            if (isDownloadActive()) {
                appLogger.log("ApkInstall: downloaded so far - " + downloadedSofar + " totalSize - " + totalApkSize);
                rescheduleProgressCheck();
            } else
                appLogger.log("ApkInstall: download completed");
            Log.d("asdTotalApkSize", String.valueOf(totalApkSize));
            Log.d("asdFileSize", String.valueOf(downloadedSofar));
        }
    }


    /**
     * Posts one DownloadProgressChecker one second later on the main thread; the checker calls
     * this to keep polling, so each tick schedules at most one next tick.
     */
    public void rescheduleProgressCheck() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new DownloadProgressChecker(), 1000L);
    }


    /**
     * Asks Google Play services whether the device location settings satisfy the application's
     * location request; setAlwaysShow marks location as required, which sets how the resolution
     * dialog is shown.
     */
    private void requestLocationSettings() {
        // A second call while a check is pending returns at once; on RESOLUTION_REQUIRED or any
        // other error the flag stays set until onWindowFocusChanged clears it.
        if (locationSettingsInProgress) return;
        locationSettingsInProgress = true;
        LocationSettingsRequest.Builder builder =
                new LocationSettingsRequest.Builder()
                        .addLocationRequest(app.getLocationRequest());
        builder.setAlwaysShow(true);
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task =
                settingsClient.checkLocationSettings(builder.build());
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    // getResult rethrows a task failure as ApiException, so reaching the next line
                    // means the settings already satisfy the request.
                    LocationSettingsResponse response2 = task.getResult(ApiException.class);
                    locationSettingsInProgress = false;
                } catch (ApiException e) {
                    // Only RESOLUTION_REQUIRED is acted on; other status codes leave the settings
                    // as they are.
                    switch (e.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                                // Shows the system dialog for enabling location; its outcome
                                // returns to onActivityResult with request code 2001.
                                resolvableApiException.startResolutionForResult(HomeActivity.this, 2001);
                            } catch (IntentSender.SendIntentException sendEx) {
                            } catch (ClassCastException ex) {
                            }
                            break;
                    }
                }
            }
        });
    }


    /**
     * LiveData observer for downloaded bytes. It updates the dialog only while the dialog exists
     * and both the byte count and totalApkSize are positive, converting bytes to megabytes with
     * one decimal; for example, 12,500,000 of 50,000,000 bytes shows 12.5, 50.0 and 25 percent.
     */
    private void updateDownloadProgress(int progress) {
        if (progressDialog != null && progress > 0 && totalApkSize > 0) {
            int percent = toPercent(progress);
            double downloadedSoFar = CollectionUtils.formatDecimal((double) progress / 1000000, "0.0");
            double totalToDownload = CollectionUtils.formatDecimal((double) totalApkSize / 1000000, "0.0");
            appLogger.log("ApkInstall:  downloaded so far at progress dialog - " + downloadedSoFar);
            appLogger.log("ApkInstall:  total size at dialog - " + totalToDownload);
            if (progressBinding != null) {
                progressBinding.setDownloadSize(DialogUtils.getFormattedString(this, R.string.download_size_tv, String.valueOf(downloadedSoFar)));
                progressBinding.setTotalSize(DialogUtils.getFormattedString(this, R.string.download_size_tv, String.valueOf(totalToDownload)));
                progressBinding.setProgressText(DialogUtils.getFormattedInt(this, R.string.progressed_tv, percent));
                progressBinding.setProgress(percent);
            }
        }
    }

    /**
     * Converts downloaded bytes to a whole percentage of totalApkSize. The long cast keeps
     * progress * 100 from overflowing int above about 21.4 million bytes; for example, 30,000,000
     * bytes gives 3,000,000,000 before dividing.
     */
    private int toPercent(int progress) {
        if (totalApkSize == 0){
            return 100;
        } else {
            return (int) ((long) progress * 100 / totalApkSize);
        }
    }

    /**
     * Selects the bytes-so-far column when the flag is true and the total-size column when it is
     * false.
     */
    private int queryDownloadBytes(boolean downloaded) {
        return queryDownloadColumn(downloaded ? DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR
                : DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
    }

    /** The download's value in that column, or 0 when it can't be read. */
    private int queryDownloadColumn(String column) {
        // Any failure, including a null downloadManager or a null downloadId before a download
        // starts, is caught and logged, leaving the result at 0.
        Cursor cursor = null;
        int downloadingStatus = 0;
        int sofar;
        try {
            // Filters by the single current id, so only the first row is read.
            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor.moveToFirst()) {
                sofar = cursor.getColumnIndex(column);
                // A negative column index means the column is absent, which also yields 0.
                downloadingStatus = sofar >= 0 ? cursor.getInt(sofar) : 0;
            } else
                Log.d("asdDownloadManager", "download list is empty");
        } catch (Exception e) {
            appLogger.log("ApkInstall: error in size calculating - " + e.getMessage());
        } finally {
            // Closed in finally, so the cursor is released on every path, including after an
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadingStatus;
    }

    /**
     * True only for pending, running or paused; DownloadProgressChecker uses it to decide whether
     * to poll again.
     */
    private boolean isDownloadActive() {
        int status = queryDownloadColumn(DownloadManager.COLUMN_STATUS);
        return status == DownloadManager.STATUS_PENDING
                || status == DownloadManager.STATUS_RUNNING
                || status == DownloadManager.STATUS_PAUSED;
    }

    /**
     * Rebuilds the destination path used in startApkDownload and hands the APK to the system
     * installer; a missing file or a failed launch shows the install-error toast and is logged.
     */
    private void installDownloadedApk() {
        appLogger.log("ApkInstall: apkInstall method called");
        String downLoadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + downloadFileName;
        File file = new File(downLoadPath);
        if (file.exists() && !file.isDirectory()) {
            Intent intent;
            int flags;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(this, "com.example.app.provider", file);
                intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                intent.setData(contentUri);
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
            } else {
                Uri uri = Uri.fromFile(file);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                flags = Intent.FLAG_ACTIVITY_NEW_TASK;
            }
            intent.setFlags(flags);
            try {
                // Request code 6541 is read back in onActivityResult, which only logs success or
                // failure.
                startActivityForResult(intent, 6541);
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtils.showToast(this, R.string.error_in_install);
                Log.e("asdInstall", "File exist but installation error");
                appLogger.log("ApkInstall: File exist but installation error");
            }
        } else {
            Log.e("asdInstall", "File not exist");
            DialogUtils.showToast(this, R.string.error_in_install);
            appLogger.log("ApkInstall: File not exist");
        }
    }

    private void setBottomNavVisibility(int visibility) {
        bottomNav.setVisibility(visibility);
    }

    /**
     * Cancels the three periodic unique jobs by the names they were enqueued under; the one-time
     * app update work is left alone.
     */
    private void cancelBackgroundWork() {
        WorkManager.getInstance(this).cancelUniqueWork("background_puller");
        WorkManager.getInstance(this).cancelUniqueWork("device_event");
        WorkManager.getInstance(this).cancelUniqueWork("refresh_token");
    }

    /**
     * Starts a download only when an organization record is stored, using its Android app URL as
     * the source.
     */
    private void downloadLatestApk() {
        AndroidAppInfoDto organization = UserPrefs.getOrganization(this);
        if (organization != null) {
            startApkDownload(this, organization.getAndroidAppUrl());
        }
    }

    /**
     * Creates the progress dialog, then enqueues the download with DownloadManager and starts
     * polling; the dialog is not cancellable, so it stays until the completion receiver dismisses
     * it.
     */
    private void startApkDownload(Context context, String downLoadUrl) {
        // Seconds since the epoch make each download's file name distinct; for example, orgCode
        // "abc" at 1,000,000,123 ms gives "abc_1000000.apk".
        downloadFileName =
                orgCode + "_" + Long.toString(System.currentTimeMillis() / 1000) + ".apk";
        Log.d("asdDownUrl", downLoadUrl);
        // Inflated without a parent because it becomes the dialog's custom view;
        // updateDownloadProgress writes into this binding.
        progressBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.alert_dialogue_with_progress_bar, null, false);

        appLogger.log("ApkInstall: Apk installing started. OrgCode - " + orgCode + " , url: " + downLoadUrl + ", filename: "+ downloadFileName);
        progressDialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.PreferenceDialogLight)
                .setView(progressBinding.getRoot())
                .setCancelable(false)
                .create();

        progressDialog.show();
        progressBinding.progressBar.setTrackCornerRadius(20);

        String strNotification = context.getString(R.string.downloading);
        // This shorter name is used only for the notification title and the MIME lookup; the file
        // itself is saved as downloadFileName.
        String fileName = orgCode + ".apk";
        DebugLog.log("fileName: " + fileName);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downLoadUrl))
                .setTitle(fileName)
                .setDescription(strNotification)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        String mimeType = FilePicker.getMimeType(fileName);
        if (mimeType != null) {
            request.setMimeType(mimeType);
        }
        // When the download service is unavailable, nothing is enqueued and no polling starts.
        downloadManager = (DownloadManager)
                context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager != null) {
            downloadId = downloadManager.enqueue(request);
            scheduleProgressCheck();
            DebugLog.log("File Download Id: " + downloadId);
        }
    }


    /**
     * Returns true at once below JELLY_BEAN. Otherwise it reports whether both read and write are
     * held and, if not, requests both under MY_READ_WRITE_PERMISSION_CODE, so a false result means
     * the answer arrives later in onRequestPermissionsResult.
     */
    public boolean ensureStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return true;
        }

        int hasR = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int hasW = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        boolean ok = hasR == PackageManager.PERMISSION_GRANTED && hasW == PackageManager.PERMISSION_GRANTED;

        if (!ok) {
            requestPermissions(readWritePermissionList, MY_READ_WRITE_PERMISSION_CODE);
        }

        return ok;
    }


    /**
     * Only the write permission decides whether to ask, but both read and write are requested.
     */
    public void requestStoragePermission() {
        int hasW = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasW != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, readWritePermissions, STORAGE_PERMISSION_CODE);
        }
    }


    /**
     * Resolves a string resource and passes it to setActionBarTitleText.
     */
    public void setActionBarTitleRes(int titleRes) {
        String title = this.getString(titleRes);
        setActionBarTitleText(title);
    }


    public void setActionBarTitleText(String title) {
        ActionBar actionBar = this.getSupportActionBar();
        // Nothing happens when no support action bar is set, as before onCreate installs the
        // toolbar.
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Stops LocationMonitoringService by sending it a STOP_SERVICE action through startService
     * rather than calling stopService.
     */
    private void stopLocationService() {
        Intent serviceIntent = new Intent(this, LocationMonitoringService.class);
        serviceIntent.setAction("STOP_SERVICE");
        startService(serviceIntent);
    }

    public void showBottomNav() {
        setBottomNavVisibility(View.VISIBLE);
    }

    public void hideBottomNav() {
        setBottomNavVisibility(View.GONE);
    }

    /**
     * Bound to this activity's lifecycle, so updates arrive only while it is at least started, and
     * the observer is removed on destroy.
     */
    private void observeProgress(LiveData<Integer> progress) {
        progress.observe(this, this::updateDownloadProgress);
    }

    /**
     * Called in onCreate right after the view model is obtained, so progress from
     * DownloadProgressChecker reaches the dialog.
     */
    private void observeDownloadProgress() {
        LiveData<Integer> progress = apkDownloadViewModel.getDownloadedBytes();
        observeProgress(progress);
    }

    /**
     * Same one-second post as rescheduleProgressCheck; startApkDownload uses it for the first tick
     * after enqueuing.
     */
    private void scheduleProgressCheck() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new DownloadProgressChecker(), 1000L);
    }

    @Override
    public boolean onSupportNavigateUp() {
        return NavigationUI.navigateUp(navController, appBarConfiguration);
    }


    /**
     * Schedules a repeating wake-up alarm to LocationBroadcastReceiver that first fires now and
     * then every 300,000 ms, which is five minutes.
     */
    public void startLocationBroadcast() {
        appLogger.log("HomeActivity: Location broadcast init");
        locationAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent broadcastIntent = new Intent(this, LocationBroadcastReceiver.class);
        // Request code 3001 keeps this PendingIntent distinct from the pull alarm's 3002, so
        // cancelLocationAlarm cancels only this one; FLAG_IMMUTABLE is required from Android S.
        locationPendingIntent = PendingIntent.getBroadcast(
                this,
                3001,
                broadcastIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0
        );
        if (locationAlarmManager != null) {
            locationAlarmManager.setRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(),
                    300000L,
                    locationPendingIntent
            );
        }
    }


    /**
     * Cancels only an alarm started by this instance; both fields are null if
     * startLocationBroadcast never ran here.
     */
    public void cancelLocationAlarm() {
        if (locationAlarmManager != null && locationPendingIntent != null) {
            locationAlarmManager.cancel(locationPendingIntent);
        }
    }


    /**
     * Decides in order. No tracking permission gives false, 24/7 tracking gives true, and not
     * being checked in today gives false; otherwise it compares the third comma-separated field of
     * the last in and out records.
     */
    private boolean isLocationMonitoringRequired() {
        boolean hasPermission = UserPermissions.hasPermission(this, Permission.ENABLE_LOCATION_TRACKING);
        if (!hasPermission) {
            appLogger.log("HomeActivity: ENABLE_LOCATION_TRACKING permission is not enabled");
            return false;
        }

        boolean is247 = PreferenceHelper.getPreferenceBooleanWithDefault(this, OrderSetting.TRACK_LOCATION_FOR_24_7, false);
        if (is247) return true;

        if (!AttendanceHelper.isCheckedInToday(this)) return false;

        String in = AppPrefs.getLastAttendanceInTime(this);
        String out = AppPrefs.getLastAttendanceOutTime(this);

        // The defaults "IN" and "Out" differ even ignoring case, so a missing or short record
        // keeps monitoring required.
        String strIn = "IN";
        if (in != null) {
            try {
                String[] inTimeParts = in.split(",");
                try {
                    // split always returns at least one element, so this test passes for any
                    // non-null string; with fewer than three fields, index 2 throws and the inner
                    // catch keeps the default.
                    int partCount = inTimeParts.length;
                    if (partCount > 0) {
                        int timeIndex = 2;
                        strIn = inTimeParts[timeIndex];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        String strOut = "Out";
        if (out != null) {
            try {
                String[] outTimeParts = out.split(",");
                try {
                    int partCount = outTimeParts.length;
                    if (partCount > 0) {
                        int timeIndex = 2;
                        strOut = outTimeParts[timeIndex];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Monitoring stops only when the user has checked out today and the two third fields match
        // under CollectionUtils.isEqualIgnoreCase; for example, "a,b,T1" and "c,d,T1" both yield
        // "T1".
        if (AttendanceHelper.isCheckedOutToday(this) && CollectionUtils.isEqualIgnoreCase(strIn, strOut))
            return false;

        return true;
    }

    /**
     * When true, runs the startup permission requests unless onCreate has finished, then downloads
     * the latest APK.
     */
    @Override
    public void onResult2(boolean showDuration) {
        if (showDuration) {
            // setupDone is set at the end of onCreate, so the requests run only if this callback
            // arrives before that point.
            if (!setupDone) {
                requestStartupPermissions();
            }
            downloadLatestApk();
        }
    }

    /**
     * On check-in, starts location monitoring and its alarm when the user holds the tracking
     * permission; on check-out, stops both unless 24/7 tracking is on.
     */
    @Override
    public void onResult(boolean isCheckedIn) {
        boolean required = UserPermissions.hasPermission(this, Permission.ENABLE_LOCATION_TRACKING);

        if (isCheckedIn) {
            if (!required) return;
            app.startLocationMonitoring();
            startLocationBroadcast();
        } else {
            boolean is247 = PreferenceHelper.getPreferenceBooleanWithDefault(this, OrderSetting.TRACK_LOCATION_FOR_24_7, false);
            if (!is247) {
                appLogger.log("HomeActivity: Location monitoring service & alarm manager stopped for attendance out");
                cancelLocationAlarm();
                stopLocationService();
            }
        }
    }

    /**
     * Handles only the token registration result. An ErrorResult, a null id or non-Long data all
     * end in the catch, so the registered flag stays unset and onCreate tries again next time.
     */
    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        if (CollectionUtils.isEqual(result.getRequestCode(), UserFirebaseAddTask.requestKey)) {
            try {
                if (result.getData() instanceof ErrorResult) {
                    throw new Exception();
                }
                // The cast throws ClassCastException for any other data type, which is caught
                // below.
                if ((Long) result.getData() == null) {
                    throw new ValidationException("Id");
                }
                // onCreate reads this flag back to skip registering the token again.
                PreferenceUtils.putBoolean(this, "PREF_IS_TOKEN_REGISTERED", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same start sequence as onResult(boolean) on check-in, but gated by the fuller
     * isLocationMonitoringRequired check.
     */
    private void startLocationMonitoringIfEnabled() {
        if (isLocationMonitoringRequired()) {
            appLogger.log("HomeActivity: Location Monitoring Service init");
            app.startLocationMonitoring();
            startLocationBroadcast();
        }
    }

    /**
     * Reads AS_MIDDLEWARE and a MenuItem2 from the launch extras. When the flag is set and the
     * item is present, it navigates straight to that item's destination with its arguments and
     * watches the nav host's back stack to return to the dashboard.
     */
    private void handleMiddlewareIntent() {
        boolean middleware = false;
        MenuItem2 b = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            middleware = bundle.getBoolean("AS_MIDDLEWARE", false);
            b = (MenuItem2) bundle.getSerializable("MIDDLEWARE_BUNDLE");
        }
        // Written even when there are no extras, so a plain launch resets the static flag to
        // false.
        asMiddleware = middleware;
        if (asMiddleware && b != null) {
            View navHost = findViewById(R.id.my_nav_host_fragment);
            NavController nav = Navigation.findNavController(navHost);
            nav.navigate(b.getDestinationId(), b.getArguments());
            // When its screens end (back on the dashboard below them, or all popped), a new dashboard
            // attaches, takes the middleware redirect and closes this activity.
            FragmentManager hosted = getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment).getChildFragmentManager();
            // The listener removes itself on its first match, so the dashboard navigation happens
            // once.
            hosted.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    NavDestination current = nav.getCurrentDestination();
                    // A null destination means everything was popped; reaching the dashboard means
                    // the middleware screens are done.
                    if (current == null || current.getId() == R.id.dest_dashboard) {
                        hosted.removeOnBackStackChangedListener(this);
                        nav.navigate(R.id.dest_dashboard);
                    }
                }
            });
        }
    }

    /**
     * One-time update check that needs a network connection; REPLACE means each call drops any
     * still-pending request under the same name.
     */
    private void scheduleAppUpdateWork(Context context) {
        Constraints constraints =
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();
        OneTimeWorkRequest appUpdateRequest =
                new OneTimeWorkRequest.Builder(AppUpdateWorker.class)
                        .setConstraints(constraints)
                        .build();
        WorkManager.getInstance(context).enqueueUniqueWork(
                "app_update_worker",
                ExistingWorkPolicy.REPLACE,
                appUpdateRequest
        );
    }

    /**
     * Runs every 15 minutes, the shortest period WorkManager allows, and only while connected;
     * REPLACE restarts the schedule on each onCreate.
     */
    private void scheduleDeviceEventWork(Context context) {
        Constraints deviceEventConstraints =
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();
        PeriodicWorkRequest deviceEventRequest = new PeriodicWorkRequest.Builder(DeviceEventWorker.class,
                15L, TimeUnit.MINUTES)
                .setConstraints(deviceEventConstraints)
                .build();
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
                "device_event",
                ExistingPeriodicWorkPolicy.REPLACE,
                deviceEventRequest
        );
    }

    /**
     * Resets the application's alarms and subsystems in this fixed order, then sets a repeating
     * pull alarm when the user holds PULL_FOR_NOTIFICATIONS.
     */
    private void schedulePullAlarm() {
        app.clearPreviousState();
        app.cancelExistingAlarms();
        app.initializeWith(this);
        app.initSubsystems();
        app.setupNotifications();

        pullAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent pullIntent = new Intent(this, BackgroundPullerBroadcastReceiver.class);
        // Built even without the permission, so onLogout can still cancel by it.
        pullPendingIntent = PendingIntent.getBroadcast(
                this,
                3002,
                pullIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0
        );

        boolean hasPermission = UserPermissions.hasPermission(this, Permission.PULL_FOR_NOTIFICATIONS);

        if (pullAlarmManager != null && hasPermission) {
            // The interval is in minutes and 0 falls back to 15; for example, 10 becomes 600,000
            // ms. The product is an int, so values above 35,791 minutes overflow.
            int customInterval = PreferenceHelper.getPreferenceInt(this, OrderSetting.PULL_FOR_NOTIFICATIONS_INTERVAL);
            if (customInterval == 0) {
                customInterval = 15;
            }
            pullAlarmManager.setRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(),
                    customInterval * 60 * 1000,
                    pullPendingIntent
            );
        }
    }

    /**
     * Runs every 45 minutes while connected and replaces any earlier schedule;
     * cancelBackgroundWork stops it by the "refresh_token" name.
     */
    private void scheduleRefreshTokenWork() {
        Constraints constraints =
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();

        PeriodicWorkRequest refreshTokenRequest =
                new PeriodicWorkRequest.Builder(
                        RefreshTokenWorker.class,
                        45, TimeUnit.MINUTES
                )
                        .setConstraints(constraints)
                        .build();

        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
                "refresh_token",
                ExistingPeriodicWorkPolicy.REPLACE,
                refreshTokenRequest
        );
    }

    /**
     * Skipped entirely without PULL_FOR_NOTIFICATIONS; otherwise it runs every 15 minutes while
     * connected, alongside the pull alarm from schedulePullAlarm.
     */
    private void schedulePullWork() {
        boolean hasPermission = UserPermissions.hasPermission(this, Permission.PULL_FOR_NOTIFICATIONS);
        if (!hasPermission) return;
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(
                        BackgroundPullerWorker.class, 15L, TimeUnit.MINUTES)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
                "background_puller",
                ExistingPeriodicWorkPolicy.REPLACE,
                request
        );
    }


    /**
     * True only when every listed permission is granted; an empty array gives true.
     */
    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(this, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the consent dialog only when background location is not yet granted; its OK button
     * leads to the runtime request.
     */
    private void showBackgroundLocationDialog() {
        if (!hasPermissions(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION})) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.location_permission)
                    .setMessage(R.string.location_monitoring_location_permission_consent)
                    .setPositiveButton(R.string.ok, this::onBackgroundPermissionDialogOk)
                    .show();
        }
    }

    private void onBackgroundPermissionDialogOk(DialogInterface dialog, int which) {
        requestBackgroundLocationPermission();
    }

    /**
     * Fires each request in turn without waiting for the previous answer: write storage, the
     * all-files access settings, read and write storage, then the unknown-sources settings.
     */
    private void requestStartupPermissions() {
        if (!hasWriteStoragePermission()) {
            requestWriteStoragePermission();
        }
        showAllFilesAccessSettings();
        requestStoragePermission();
        requestUnknownSourcesPermission();
    }

    /**
     * Handles code 2001, the location settings resolution from requestLocationSettings, and code
     * 6541, the installer launched by installDownloadedApk.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2001) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // Accepting the resolution hands control back to the application with a null
                    // bundle.
                    app.onConnected(null);
                    break;
                case Activity.RESULT_CANCELED:
                    // Declining shows a warning; the next focus change runs
                    // requestLocationSettings again.
                    DialogUtils.showAlertDialog(this, R.string.dialog_title_warning, R.string.dashboard_location_mandatory);
                    break;
            }
        }
        if (requestCode == 6541) {
            if (resultCode == RESULT_OK) {
                Log.e("asdApk", "Package Installation Success");
            } else {
                Log.e("asdParsing", "Parsing failed");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Navigation and the download observer are set up before the background scheduling calls, and
     * setupDone flips only after all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar topToolbar = findViewById(R.id.toolbar);
        topToolbar.setTitleTextColor(getResources().getColor(android.R.color.black));
        setSupportActionBar(topToolbar);

        bottomNav = findViewById(R.id.bottom_nav_view);
        navController = Navigation.findNavController(findViewById(R.id.my_nav_host_fragment));
        NavigationUI.setupWithNavController(bottomNav, navController);
        // Built from the graph, so only its start destination counts as top level; other
        // destinations get an Up arrow.
        appBarConfiguration = new AppBarConfiguration
                .Builder(navController.getGraph())
                .build();
        NavigationUI.setupActionBarWithNavController(
                this,
                navController,
                appBarConfiguration);

        // Scoped to this activity, so the same ViewModel instance survives configuration changes
        // while the observer is registered again.
        apkDownloadViewModel =
                new ViewModelProvider(this).get(ApkDownloadViewModel.class);
        observeDownloadProgress();

        app = (DalveNoApplication) getApplication();

        AppDatabase appDatabase = app.getDatabase();
        appLogger = LocationLogger.create(appDatabase);
        eventRepository = DeviceEventRepository.getInstance(appDatabase);

        connectivityReceiver = new ConnectivityReceiver();
        locationProvidersReceiver = new LocationProvidersReceiver();

        // Asynchronous; a failed task leaves fcmToken null and skips registration.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(
                        task -> {
                            if (!task.isSuccessful()) {
                                return;
                            }
                            fcmToken = task.getResult();

                            // Set by onResult(Result) after a successful registration, so the
                            // token is sent on each creation until one registration succeeds.
                            boolean isNotificationThrown =
                                    CollectionUtils.isTrue(
                                            PreferenceUtils.getBoolean(
                                                    getApplicationContext(),
                                                    "PREF_IS_TOKEN_REGISTERED",
                                                    false));
                            if (!isNotificationThrown) {
                                registerDeviceToken(fcmToken);
                            }
                        }
                );

        // LocationProvidersReceiver receives both provider-change actions.
        IntentFilter locationProviderFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        locationProviderFilter.addAction("android.intent.action.PROVIDER_CHANGED");

        IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        // From Android 13, a runtime receiver declares whether other apps may send to it. The
        // download-complete broadcast comes from the system download service, so that receiver is
        // exported while the other two are not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int nExported = Context.RECEIVER_NOT_EXPORTED;
            registerReceiver(locationProvidersReceiver, locationProviderFilter, nExported);
            registerReceiver(connectivityReceiver, connectivityFilter, nExported);
            int downloadExported = Context.RECEIVER_EXPORTED;
            registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), downloadExported);
        } else {
            registerReceiver(locationProvidersReceiver, locationProviderFilter);
            registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            registerReceiver(connectivityReceiver, connectivityFilter);
        }

        // Runs before the scheduling calls, so a middleware launch navigates first.
        handleMiddlewareIntent();
        schedulePullAlarm();
        startLocationMonitoringIfEnabled();
        schedulePullWork();
        scheduleAppUpdateWork(this);
        scheduleDeviceEventWork(this);
        scheduleRefreshTokenWork();
        showBackgroundLocationDialog();
        setupDone = true;
        // Read after the setup calls; startApkDownload uses it for file names.
        orgCode = UserPrefs.getOrganizationCode(this);

        // The team tab is shown only to users with subordinates.
        MenuItem teamTab = bottomNav.getMenu().findItem(R.id.dest_team);
        teamTab.setVisible(UserPrefs.hasSubordinate(this));
    }

    /**
     * Unregisters the three receivers that onCreate registered; unregisterReceiver throws for a
     * receiver that is not registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadCompleteReceiver);
        unregisterReceiver(locationProvidersReceiver);
        unregisterReceiver(connectivityReceiver);
    }

    /**
     * Menu items whose ids match a navigation destination navigate there; anything else gets the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return NavigationUI.onNavDestinationSelected(item, navController)
                || super.onOptionsItemSelected(item);
    }

    /**
     * Background location is a separate runtime permission only from Android Q, so earlier
     * versions return at once, as does a device that already grants it.
     */
    private void requestBackgroundLocationPermission() {
        boolean isXOrHigher = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        if (!isXOrHigher) return;
        boolean hasPermission = hasPermissions(new String[]{
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
        });
        if (hasPermission) return;
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                6597
        );
    }


    /**
     * Code 786 shows a toast on grant, 666 re-checks storage after a grant, and 6597 logs the
     * background location outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_WRITE_PERMISSION_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permission granted", Toast.LENGTH_LONG).show();
        }
        if (requestCode == MY_READ_WRITE_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && requestCode == MY_READ_WRITE_PERMISSION_CODE) {
                // Re-checks both permissions and asks again if one is still missing.
                ensureStoragePermission();
            }
        } else if (requestCode == 6597) {
            LocationLogger locLogger;
            String message;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locLogger = appLogger;
                message = "HomeActivity: Background Location Permission granted";
            } else {
                boolean shouldShowRequest = ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                );
                // When a denial comes with no rationale to show, as after the user chose not to be
                // asked again, the method returns without logging.
                if (!shouldShowRequest) {
                    return;
                }
                locLogger = appLogger;
                message = "HomeActivity: Background Location Permission denied";
            }
            locLogger.log(message);
        }
    }

    /**
     * Shows the bottom navigation on every resume, undoing any earlier hideBottomNav.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showBottomNav();
    }

    /**
     * Runs both when focus is gained and when it is lost; regaining focus clears a stale
     * in-progress flag so the location check can start again, for example after the resolution
     * dialog closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && locationSettingsInProgress) {
            locationSettingsInProgress = false;
        }
        // Called on every focus change; the flag inside requestLocationSettings keeps a loss of
        // focus from starting a second check while one is pending.
        requestLocationSettings();
    }

    /**
     * Stops monitoring, both alarms, the location service and periodic work, then clears
     * preferences, records a Logout device event as pending and unsynced, marks the user logged
     * out and opens login.
     */
    @Override
    public void onLogout() {
        if (app != null) app.stopLocationMonitoring();
        appLogger.log("HomeActivity: Location monitoring service & alarm manager stopped from logout");
        cancelLocationAlarm();
        if (pullAlarmManager != null && pullPendingIntent != null) {
            pullAlarmManager.cancel(pullPendingIntent);
        }
        stopLocationService();
        cancelBackgroundWork();
        PreferenceUtils.clear(this);
        DeviceEvent event = DeviceEventMapper.createDeviceEvent(this, "Logout");
        event.setPending(true);
        event.setSynced(false);
        eventRepository.saveEvent(event);
        AppPrefs.setLoggedIn(this, false);
        navigateToLogin();
    }

    /**
     * finish removes this activity, so Back from the login screen does not return here.
     */
    private void navigateToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
