/*
 * Drives a settings screen that shows the app version, the on/off state of GPS, mobile data and
 * Wi-Fi, and the last sync time. It also offers buttons for sync, a location map, a password
 * change, a server connectivity check and two upload jobs. The connectivity check first tests the
 * active network locally, then calls the check endpoint through Retrofit and sends the body, or
 * the parsed error body, down one validation path that ends in a dialog. App logs are read from
 * the local database, split into batches of 100 and handed to an uploader, while device events go
 * out in one batch. Both uploaders report back through onResult, which marks uploaded rows in the
 * view model, counts finished batches in the shared fields and shows one final dialog, closing the
 * progress dialog opened when the upload began.
 */
package com.dalveno.generic.ui.settings;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.api.SystemFileApi;

import util.DialogUtils;
import util.CollectionUtils;
import util.DateUtils;

import base.BaseActivity;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.AppLogDTO;
import com.dalveno.generic.dto.AppLogItemDTO;
import com.dalveno.generic.dto.DeviceEventDto;
import com.dalveno.generic.response.CheckResponse;
import com.dalveno.generic.ui.profile.ChangePasswordActivity;
import com.dalveno.generic.ui.profile.MyLocationMapActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import mvp.TokenManager;

import java.util.ArrayList;
import java.util.List;

import model2.EventResult;

import viewmodel.SettingsViewModel;

import exception.ValidationException;

import io.reactivex.rxjava3.core.Observable;

import app.common.ApiClients;
import app.common.AppPrefs;

import entity.AppLogEntity;
import event.DeviceEvent;

import applog.AppLogUploader;

import device.DeviceEventUploader;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class SettingsActivity extends BaseActivity implements ResultListener {

    /**
     * Obtained in initViewModel; it supplies the database for both uploads and marks uploaded log
     * and event rows.
     */
    private SettingsViewModel viewModel;

    private Button syncButton;
    private TextView versionText;
    private TextView gpsStatusText;
    private CheckBox gpsCheckBox;
    private TextView mobileDataStatusText;
    private CheckBox mobileDataCheckBox;
    private TextView wifiStatusText;
    private CheckBox wifiCheckBox;
    private TextView lastSyncTimeText;
    private Button checkInternetButton;
    private Button checkLocationButton;
    private Button changePasswordButton;
    private Button uploadLogButton;
    private Button addEventButton;
    private TextView copyrightText;

    /**
     * Opened by each upload job and closed in showResultDialog; a new one replaces it on each
     * upload press.
     */
    private ProgressDialog progressDialog;

    /**
     * Batch bookkeeping for app log uploads, shared by processAppLogs and onResult. totalBatches
     * is set before any batch is sent, completedBatches counts results as they arrive, and
     * batchFailed remembers a failure in an earlier batch until the last result picks the dialog.
     * completedBatches and batchFailed go back to zero and false only when the final result is
     * handled.
     */
    private int totalBatches;
    private int completedBatches;
    private boolean batchFailed;

    @Override
    protected void initData() {
        super.initData();
        // no implementation required
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        syncButton.setOnClickListener(this::onSyncClicked);
        checkInternetButton.setOnClickListener(this::onCheckInternetClicked);
        checkLocationButton.setOnClickListener(this::onCheckLocationClicked);
        changePasswordButton.setOnClickListener(this::onChangePasswordClicked);
        uploadLogButton.setOnClickListener(this::onUploadLogClicked);
        addEventButton.setOnClickListener(this::onAddEventClicked);
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
    }

    @Override
    protected void findViews() {
        super.findViews();
        syncButton = findViewById(R.id.btn_sync);
        versionText = findViewById(R.id.tv_version_copyright);
        gpsStatusText = findViewById(R.id.tv_settings_gps);
        gpsCheckBox = findViewById(R.id.cb_settings_gps);
        mobileDataStatusText = findViewById(R.id.tv_settings_mobile_data);
        mobileDataCheckBox = findViewById(R.id.cb_settings_mobile_data);
        wifiStatusText = findViewById(R.id.tv_settings_wifi);
        wifiCheckBox = findViewById(R.id.cb_settings_wifi);
        lastSyncTimeText = findViewById(R.id.tv_settings_last_sync_time);
        checkInternetButton = findViewById(R.id.btn_check_internet);
        checkLocationButton = findViewById(R.id.btn_check_my_location);
        changePasswordButton = findViewById(R.id.btn_change_password);
        uploadLogButton = findViewById(R.id.btn_upload_log);
        addEventButton = findViewById(R.id.btn_add_event);
        copyrightText = findViewById(R.id.tv_copyright);
    }

    @Override
    protected void bindData() {
        super.bindData();
        if (CollectionUtils.isProduction()) {
            copyrightText.setVisibility(View.GONE);
        }
        // Fills the version format string with the app name and version name, each of which falls
        // back to a fixed text when it cannot be read.
        versionText.setText(String.format(getResources().getString(R.string.settings_version_copyright), getAppName(), getAppVersion()));
        // set network status
        updateConnectionStatus();
        // set last sync date time
        lastSyncTimeText.setText(String.format(getResources().getString(R.string.settings_last_sync), DateUtils.format(AppPrefs.getLastSyncDate(this))));
    }

    @Override
    protected void initObservers() {
        super.initObservers();
    }

    /**
     * Reads the app name from resources; any exception leaves the hard-coded fallback name in
     * place.
     */
    private String getAppName() {
        String appName = "SalesPilot";
        try {
            appName = getResources().getString(R.string.app_name);
        } catch (Exception e) {
            // no implementation required
        }
        return appName;
    }

    private String getAppVersion() {
        // Three outcomes: "---" when no PackageManager is available, "--- ---" when the lookup of
        // this package fails, otherwise the package's versionName.
        String version = "---";
        PackageManager packageManager = this.getPackageManager();

        if (packageManager != null) {
            version = "--- ---";
            try {
                version = packageManager.getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // no implementation required
            }
        }

        return version;
    }

    private void onSyncClicked(View view) {
        openSyncScreen();
    }

    private void onCheckInternetClicked(View view) {
        verifyNetworkThenCheck();
    }

    private void onCheckLocationClicked(View view) {
        openLocationMap();
    }

    private void onChangePasswordClicked(View view) {
        openChangePassword();
    }

    private void onUploadLogClicked(View view) {
        uploadAppLogs();
    }

    private void onAddEventClicked(View view) {
        uploadDeviceEvents();
    }

    /**
     * Reads the current GPS provider state and whether the mobile and Wi-Fi networks are
     * connected, and writes each as an on/off label plus a checked box. A missing system service
     * counts as off. Runs on bind and on every window focus change.
     */
    private void updateConnectionStatus() {
        // GPS
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsConnected = false;
        if (locationManager != null) {
            isGpsConnected = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        gpsStatusText.setText(String.format(getResources().getString(R.string.settings_gps), isGpsConnected ? getResources().getString(R.string.settings_status_on) : getResources().getString(R.string.settings_status_off)));
        gpsCheckBox.setChecked(isGpsConnected);

        // Network (Internet)
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isMobileDataConnected = false;
        boolean isWiFiConnected = false;
        if (connectivityManager != null) {
            // a network type may be missing on the device (e.g. no mobile radio)
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            isMobileDataConnected = mobileInfo != null && mobileInfo.isConnected();
            isWiFiConnected = wifiInfo != null && wifiInfo.isConnected();
        }
        mobileDataStatusText.setText(String.format(getResources().getString(R.string.settings_mobile_data), isMobileDataConnected ? getResources().getString(R.string.settings_status_on) : getResources().getString(R.string.settings_status_off)));
        mobileDataCheckBox.setChecked(isMobileDataConnected);
        wifiStatusText.setText(String.format(getResources().getString(R.string.settings_wifi), isWiFiConnected ? getResources().getString(R.string.settings_status_on) : getResources().getString(R.string.settings_status_off)));
        wifiCheckBox.setChecked(isWiFiConnected);
    }

    private void openSyncScreen() {
        startActivity(new Intent(this, SyncActivity.class));
    }

    private void openLocationMap() {
        startActivity(new Intent(this, MyLocationMapActivity.class));
    }

    private void openChangePassword() {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    /**
     * Creates the Retrofit service, shows the progress indicator and enqueues the check call. Both
     * callbacks hide the progress before any dialog is shown.
     */
    private void checkInternetConnection() {
        SystemFileApi api = ApiClients.createDefaultService(this).create(SystemFileApi.class);
        Call<CheckResponse> call = api.check();
        showProgress();
        call.enqueue(new Callback<CheckResponse>() {
            @Override
            public void onResponse(Call<CheckResponse> call, Response<CheckResponse> response) {
                hideProgress();
                // A 401 refreshes the token and reports it to the user. No check result is
                // shown in that case.
                if (response.code() == 401) {
                    // token is not valid
                    try {
                        TokenManager.refreshToken(context);
                        showDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (response.isSuccessful() || response.body() != null) {
                    // A successful code or a present body both lead here, so a 2xx reply with no
                    // body still goes through validation, and any exception there becomes the
                    // error dialog.
                    handleCheckResponse(response.body());
                }
                else {
                    // The error body is parsed with Jackson as a CheckResponse, so the server's
                    // own error goes through the same validation and dialogs. If reading or
                    // parsing fails, the error is printed and a generic error dialog appears.
                    try {
                        String text = response.errorBody().string();
                        ObjectMapper objectMapper = new ObjectMapper();
                        CheckResponse error = objectMapper.readValue(text, CheckResponse.class);
                        handleCheckResponse(error);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showErrorDialog(R.string.dialog_title_error, getResources().getString(R.string.settings_internet_cant_connect));
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckResponse> call, Throwable t) {
                hideProgress();
                // A transport failure shows the cannot-connect text with the exception message
                // appended.
                showErrorDialog(R.string.dialog_title_error, String.format("%s: %s", getResources().getString(R.string.settings_internet_cant_connect), t.getMessage()));
            }
        });
    }

    @SuppressLint("CheckResult")
    private void uploadAppLogs() {
        // The progress dialog is indeterminate and not cancelable, so it stays until
        // showResultDialog dismisses it.
        progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.progress_dialog_message), true, false);
        // Emits the database once. Both subscribeOn and observeOn use the main thread, so
        // processAppLogs runs on it. An exception thrown inside processAppLogs is caught by
        // RxJava's lambda subscriber and routed to reportAppLogFailure.
        Observable.just(viewModel.getDatabase())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::processAppLogs,
                        this::reportAppLogFailure
                );
    }

    @SuppressLint("CheckResult")
    private void uploadDeviceEvents() {
        progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.progress_dialog_message), true, false);
        // Same pipeline as uploadAppLogs, with device events handled by processDeviceEvents and
        // failures by reportDeviceEventFailure.
        Observable.just(viewModel.getDatabase())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::processDeviceEvents,
                        this::reportDeviceEventFailure
                );
    }

    /**
     * Loads every stored app log row and fixes totalBatches first. It then sends each slice of up
     * to 100 rows through its own uploader, so onResult can tell when the last reply is back.
     */
    private void processAppLogs(AppDatabase appDatabase) {
        List<AppLogEntity> logs = appDatabase.appLogDao().getAll();
        if (CollectionUtils.isNotEmpty(logs)) {
            int totalLogs = logs.size();

            int BATCH_SIZE = 100;
            // Integer division gives the full batches, and a remainder adds one more; a count
            // below 100 still needs one. Example: 250 logs give 2 full batches plus 50 left, so
            // totalBatches is 3; 100 logs give 1 with no remainder; 50 logs give 0, raised to 1.
            totalBatches = totalLogs / BATCH_SIZE;

            int remaining = totalLogs % BATCH_SIZE;
            if (totalBatches == 0) {
                totalBatches = 1;
            } else if (remaining != 0) {
                totalBatches += 1;
            }

            // For 250 logs this yields the slices [0,100), [100,200) and [200,250), matching the
            // three batches counted above. subList returns views of logs, not copies.
            for (int i = 0; i < totalLogs; i += BATCH_SIZE) {
                int end = Math.min(i + BATCH_SIZE, totalLogs);
                List<AppLogEntity> batch = logs.subList(i, end);
                uploadLogBatch(batch);
            }
        } else {
            // With nothing to upload, the "no logs" dialog is shown through an extra pipeline on the
            // main thread, where a dialog can be made. The empty-string item only triggers the
            // callback and is ignored.
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::showNoAppLogs
                    );
        }
    }

    /**
     * Device events are not split: the whole list goes out in one upload, and onResult shows the
     * dialog on its single result.
     */
    private void processDeviceEvents(AppDatabase appDatabase) {
        List<DeviceEvent> events = appDatabase.deviceEventDao().getAll();
        if (CollectionUtils.isNotEmpty(events)) {
            uploadDeviceEventBatch(events);
        } else {
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::showNoDeviceEvents
                    );
        }
    }

    /**
     * A fresh uploader is made for each batch. The activity is passed as both arguments, and its
     * onResult branch for AppLogUploader.requestCode handles the replies.
     */
    private void uploadLogBatch(List<AppLogEntity> logs) {
        AppLogUploader uploader = new AppLogUploader(this, this);
        uploader.uploadLogs(logs);
    }

    /**
     * One uploader for the whole event list; its replies are matched in onResult by
     * DeviceEventUploader.requestCode.
     */
    private void uploadDeviceEventBatch(List<DeviceEvent> events) {
        DeviceEventUploader uploader = new DeviceEventUploader(this, this);
        uploader.uploadEvents(events);
    }

    /**
     * The emitted string is ignored; both "nothing to upload" paths show the same message.
     */
    private void showNoAppLogs(String s) {
        showResultDialog(R.string.app_log_no_log_upload);
    }

    private void showNoDeviceEvents(String s) {
        showResultDialog(R.string.app_log_no_log_upload);
    }

    private void showAppLogUploadError(String s) {
        showResultDialog(R.string.app_log_upload_error);
    }

    private void showDeviceEventUploadError(String s) {
        showResultDialog(R.string.app_log_upload_error);
    }

    /**
     * The throwable is dropped; the error dialog is scheduled on the main thread, where it also
     * closes the progress dialog.
     */
    private void reportAppLogFailure(Throwable throwable) {
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::showAppLogUploadError
                );
    }

    private void reportDeviceEventFailure(Throwable throwable) {
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::showDeviceEventUploadError
                );
    }

    /**
     * The progress dialog is dismissed only if one was opened, and the message always appears
     * under the success title, whatever the outcome.
     */
    private void showResultDialog(int stringId) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        DialogUtils.showSuccess(this, R.string.dialog_title_success, stringId);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // update network status
        updateConnectionStatus();
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }

        if (CollectionUtils.isSameRequest(result.getRequestCode(), AppLogUploader.requestCode)) {
            // Counted before any check, so a failed batch still moves toward totalBatches and the
            // final dialog still appears.
            completedBatches++;
            try {
                // An ErrorResult, or an EventResult whose status is not successful, throws to the
                // catch below. Only logs echoed back in the response's AppLogDTO are marked
                // uploaded, by id.
                if (result.getData() instanceof ErrorResult) {
                    throw new Exception();
                } else if (result.getData() instanceof EventResult) {
                    EventResult response = (EventResult) result.getData();
                    if (!CollectionUtils.isSuccessful(response.getStatus())) throw new Exception();
                    if (response != null && response.getData() instanceof AppLogDTO) {
                        AppLogDTO data = (AppLogDTO) response.getData();
                        if (data != null && CollectionUtils.isNotEmpty(data.getLogs())) {
                            List<Long> appLogIds = new ArrayList<>();
                            for (AppLogItemDTO log : data.getLogs()) {
                                appLogIds.add(log.getId());
                            }
                            if (CollectionUtils.isSuccessful(response.getStatus())) {
                                viewModel.markAppLogsUploaded(appLogIds);
                            }
                        }
                    }
                }
                // Only the result that makes completedBatches equal totalBatches shows a dialog.
                // With totalBatches 3, results one and two pass silently, and the third picks the
                // error or success text from batchFailed.
                if (completedBatches == totalBatches) {
                    completedBatches = 0;
                    showResultDialog(batchFailed ? R.string.app_log_upload_error : R.string.app_log_uploaded_successfully);
                    batchFailed = false;
                }
            } catch (Exception e) {
                // A failure in an earlier batch is recorded and printed. The error dialog appears
                // once the last batch completes.
                if (completedBatches != totalBatches) {
                    batchFailed = true;
                    e.printStackTrace();
                    return;
                }
                // When the final batch itself fails, the counters reset and the error dialog
                // shows, whatever earlier batches did.
                completedBatches = 0;
                batchFailed = false;
                showResultDialog(R.string.app_log_upload_error);
                e.printStackTrace();
            }
        } else if (CollectionUtils.isSameRequest(result.getRequestCode(), DeviceEventUploader.requestCode)) {
            // Device events come in one batch, so no counters are used; each path ends in either
            // the success or the error dialog.
            try {
                if (result.getData() instanceof ErrorResult) {
                    throw new Exception();
                } else if (result.getData() instanceof EventResult) {
                    EventResult response = (EventResult) result.getData();
                    if (response != null && response.getData() instanceof DeviceEventDto) {
                        DeviceEventDto data = (DeviceEventDto) response.getData();
                        if (data != null && CollectionUtils.isNotEmpty(data.getEvents())) {
                            List<Long> eventIds = new ArrayList<>();
                            for (DeviceEventDto.Event event : data.getEvents()) {
                                eventIds.add(event.getId());
                            }
                            // Marking events uploaded and the success dialog both require a
                            // successful status and a non-empty echoed event list. Otherwise the
                            // error dialog is shown.
                            if (CollectionUtils.isSuccessful(response.getStatus())) {
                                viewModel.markDeviceEventsUploaded(eventIds);
                                showResultDialog(R.string.app_log_uploaded_successfully);
                                return;
                            }
                        }
                    }
                }
                // Reached by any result that did not return above, including an unexpected data
                // type.
                throw new Exception();
            } catch (Exception e) {
                showResultDialog(R.string.app_log_upload_error);
                e.printStackTrace();
            }
        }
    }

    /**
     * Tests the active network locally first. The server check starts only when that network is
     * connected; otherwise a warning dialog is shown and no request is made.
     */
    private void verifyNetworkThenCheck() {
        // check if device is connected to Internet
        boolean isConnectedWithInternet = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            isConnectedWithInternet = activeNetwork != null && activeNetwork.isConnected();
        }
        if (isConnectedWithInternet) {
            checkInternetConnection();
        } else {
            showDialog(R.string.dialog_title_warning, R.string.settings_internet_not_connected);
        }
    }

    /**
     * Any exception raised here, including the one for missing data, shows the cannot-connect text
     * followed by that exception's message.
     */
    private void handleCheckResponse(CheckResponse response) {
        try {
            // check for generic errors
            validateResponse(response);
            // check for data
            if (response.getData() == null) throw new ValidationException("Data");
            // everything is fine
            showDialog(R.string.dialog_title_success, R.string.settings_internet_success);
        } catch (Exception e) {
            showErrorDialog(R.string.dialog_title_error, String.format("%s: %s", getResources().getString(R.string.settings_internet_cant_connect), e.getMessage()));
        }
    }

    /**
     * Writes a debug log line before the base class setup runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("asdpt","Settingsactivity on create");
        super.onCreate(savedInstanceState);
    }
}
