/*
 * Shows one customer's profile and a permission-filtered grid of actions, and runs a timed visit
 * (engagement) for that customer from check-in to submission. A visit in progress is kept in the
 * PREF_ENGAGEMENT preference as one comma-separated record, so it outlives the screen.
 * restoreVisitState, hasOngoingVisit, the menu builder and the submit steps all read that record.
 * Fused location updates fill latitude and longitude, which feed the distance label and the check
 * against the distance limit taken from the view model's visit items. Stopping a visit may first
 * wait for the audio recording service's stop broadcast. It then either opens a visit summary
 * screen or confirms and completes the visit, which is queued offline for a periodic worker or
 * sent at once, with task results arriving in onResult.
 */
package com.dalveno.generic.ui.customer;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import adapter.MenuGridAdapter;

import app.api.CustomerApi;
import app.common.ApiClients;
import app.common.AppPrefs;
import app.common.ImageViewers;
import app.common.PreferenceHelper;
import app.common.UserPermissions;
import app.common.UserPrefs;
import app.customer.OrderAmountViewModel;
import app.visit.EngagementSelection;

import base.BaseActivity;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ApproveDTO;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerTypeDTO;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.LocationDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.response.CustomerDetailsResponse;
import com.dalveno.generic.response.CustomerDetailsResponseData;
import com.dalveno.generic.service.AudioRecordingService;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.distributor.DistributorDetailsActivity;
import com.dalveno.generic.ui.engagement.EngagementListActivity;
import com.dalveno.generic.ui.order.OrderAddActivity;
import com.dalveno.generic.ui.order.OrderListActivity;
import com.dalveno.generic.ui.payment.PaymentAddActivity;
import com.dalveno.generic.ui.payment.PaymentListActivity;
import com.dalveno.generic.ui.productReturn.ReturnAddActivity;
import com.dalveno.generic.ui.productReturn.ReturnListActivity;
import com.dalveno.generic.ui.productReturn.SerialWiseReturnAddActivity;
import com.dalveno.generic.ui.requisition.MimeLixAddActivity;
import com.dalveno.generic.ui.requisition.MimeLixListActivity;
import com.dalveno.generic.ui.visit.VisitAddActivity;
import com.dalveno.generic.workmanager.VisitWorker;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import customer.api.CustomerApprovalTask;

import dao.CustomerDao;
import dao.CustomerEngagementDao;
import dao.DistributorDao;
import dao.EngagementSelectionDao;

import engagement.api.EngagementSubmitTask;

import entity.VisitEntity;

import exception.ValidationException;

import model.AudioRecordingState;
import model.OrderSetting;
import model.OrgCodes;
import model.Permission;
import model.VisitFor;

import model2.CustomerEngagement;
import model2.IntentMenuItem;
import model2.MenuItem2;

import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import mvp.TokenManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.CollectionUtils;
import util.DateUtils;
import util.DialogUtils;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import util.PreferenceUtils;

/**
 * BaseActivity drives the lifecycle hooks overridden here (inflateLayout, bindViews,
 * readIntentExtras, loadPreferences and the like). The implemented interfaces make this activity
 * its own Google API client callback, its own fused location listener, and the receiver of task
 * results from CustomerApprovalTask and EngagementSubmitTask.
 */
public class CustomerDetailsActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultListener {
    /**
     * Number of columns in the action grid built by setupMenuGrid.
     */
    private final static int SPAN_COUNT = 3;
    /**
     * Request code used by both audio permission requests; onRequestPermissionsResult acts only on
     * results carrying this code.
     */
    private static int AUDIO_PERMISSION_REQUEST_CODE = 5666;
    /**
     * Request code handed to the location settings resolution dialog started in
     * checkLocationSettings.
     */
    private final int resolutionRequestCode = 104;
    // UI controls
    private TextView customerNameText;
    private TextView addressText;
    private ImageView customerImage;
    private TextView customerCodeText;
    private TextView customerTypeText;
    private TextView marketText;
    private TextView mobileText;
    private TextView ownerNameText;
    private TextView creditLimitText;
    private TextView solnoToText;
    private TextView dueText;
    private TextView invoicedAmountText;
    private TextView paymentAmountText;
    private TextView paymentTypeNumberText;
    private LinearLayout engagementAddLayout;
    private RecyclerView recyclerView;
    private CardView startEngagementCard;
    private Chronometer visitChronometer;
    private CardView stopEngagementCard;
    private TextView distanceText;
    private Button approveButton;
    private Button rejectButton;
    private ImageView engagementStartImage;
    private ImageView engagementStopImage;
    private LinearLayout detailsLayout;
    private Button editButton;
    private ImageView startRecordingImage;
    private ImageView stopRecordingImage;
    private ImageView pauseImage;
    private ImageView resumeImage;
    private ImageView startPlayImage;
    private ImageView stopPlayImage;
    private TextView countdownText;
    private LinearLayout audioRecordingLayout;
    private LinearLayout audioRecordingParent;
    private TextView paymentInfoMethodText;
    private TextView balanceTitleText;
    // model objects
    private CustomerDTO customer;
    /**
     * Created on the first call to completeVisitEngagement and filled again on each later call
     * while this screen lives.
     */
    private EngagementDTO engagement;
    /**
     * Check-in and check-out positions attached to the engagement; they are created on first
     * submit and overwritten with the recorded start and stop coordinates each time.
     */
    private LocationDTO checkInLocation;
    private LocationDTO checkOutLocation;
    // other properties
    private String statusMessage = "";
    // location objects
    private LocationRequest locationRequest;
    /**
     * Built by setupLocationClient and dropped by releaseLocationClient, so it is null before the
     * first start and after onDestroy.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Latest fused location fix. Both start at 0 and change only in onLocationChanged, and every
     * location check, distance label and saved visit position reads them.
     */
    private Double longitude = 0D;
    private Double latitude = 0D;
    // preference
    private boolean showActionsAfterCheckIn;
    /**
     * True routes a finished visit to the local queue and periodic worker; false submits it over
     * the network at once.
     */
    private boolean saveEngagement;
    /**
     * Gates the recorder controls shown by beginVisit and updateActionVisibility.
     */
    private boolean recordAudioEnabled;
    /**
     * True only when a non-zero auto-record minutes setting exists and recordAudioEnabled is also
     * true (see loadPreferences).
     */
    private boolean autoStartRecording;
    private boolean visitSummaryEnabled;
    private boolean createPaymentFromInvoice;
    // flags
    private boolean engagementStarted;
    /**
     * Keeps checkLocationSettings from stacking settings requests; cleared on a SUCCESS status or
     * when the window regains focus.
     */
    private boolean settingsRequestPending = false;
    // location variables
    private double startLongitude;
    /**
     * Start coordinates are captured in beginVisit or restored from indices 3 and 4 of the stored
     * record; stop coordinates are taken in completeVisitEngagement. Together they become the
     * engagement's check-in and check-out locations.
     */
    private double startLatitude;
    private double stopLongitude;
    private double stopLatitude;
    // view model
    private OrderAmountViewModel viewModel;
    /**
     * Set from FROM_SCAN_CODE_MENU. When true, progress shows until the first location fix, that
     * fix starts the visit automatically, and a finished visit summary returns VISIT_COMPLETED to
     * the caller.
     */
    private boolean fromScanCode;
    /**
     * Set once a start attempt or a submission has run, so later location updates in the scan-code
     * flow do not start the visit again.
     */
    private boolean actionHandled = false;
    /**
     * Registered in onResume and unregistered in onPause, so a stop broadcast sent while the
     * screen is paused is not seen here.
     */
    private BroadcastReceiver audioStopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.dalveno.generic.service.AUDIO_SERVICE_STOPPED")) {
                // engagementStarted is set only by handleVisitStop and cleared by
                // startVisitSubmission, so a recording that stops without the user stopping the
                // visit does not submit it.
                if (engagementStarted) {
                    startVisitSubmission();
                }
            }
        }
    };

    /**
     * Target of the menu_sample_requisition_list grid entry; passes the customer, a non-primary
     * flag and the customer order-history type.
     */
    private Intent mimeLixListIntent() {
        Intent intent = new Intent(this, MimeLixListActivity.class);
        intent.putExtra("IS_PRIMARY_ORDER", false);
        intent.putExtra("ORDER_TYPE", "ORDER_HISTORY_FROM_CUSTOMER");
        intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
        return intent;
    }

    /**
     * Start and stop cards are never visible together; resetEngagementUi swaps them back.
     */
    private void showStopCard() {
        startEngagementCard.setVisibility(View.GONE);
        stopEngagementCard.setVisibility(View.VISIBLE);
    }

    /**
     * Return entry for this customer as a non-primary return; returnListIntent and
     * serialReturnAddIntent pass the same two extras.
     */
    private Intent returnAddIntent() {
        Intent intent = new Intent(this, ReturnAddActivity.class);
        intent.putExtra("IS_PRIMARY", false);
        intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
        return intent;
    }

    /**
     * The caller must set the chronometer base first; the "%s" format shows only the elapsed time.
     */
    private void startChronometer() {
        visitChronometer.setFormat("%s");
        visitChronometer.start();
    }

    private Intent returnListIntent() {
        Intent intent = new Intent(this, ReturnListActivity.class);
        intent.putExtra("IS_PRIMARY", false);
        intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
        return intent;
    }

    /**
     * Stops the timer and shows the start card again; used when no visit is stored, and after a
     * discard.
     */
    private void resetEngagementUi() {
        visitChronometer.stop();
        startEngagementCard.setVisibility(View.VISIBLE);
        stopEngagementCard.setVisibility(View.GONE);
    }

    /**
     * Target of the menu_sample_requisition_add grid entry for this customer.
     */
    private Intent mimeLixAddIntent() {
        Intent intent = new Intent(this, MimeLixAddActivity.class);
        intent.putExtra("IS_PRIMARY_ORDER", false);
        intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
        return intent;
    }

    /**
     * Writes the whole visit record, replacing any earlier one, in the order
     * type,id,baseTime,longitude,latitude,uuid,resumeTime that getVisitPreferenceParts splits back
     * apart. Longitude and latitude are always the current fix. String concatenation writes a null
     * argument as the text null. beginVisit passes null for resumeTime, so index 6 reads null
     * until handleVisitStop stores a real time. Values must not contain commas or the indices
     * shift.
     */
    private void saveVisitPreference(Long baseTime, String uuid, Long resumeTime) {
        PreferenceUtils.savePreference(
                CustomerDetailsActivity.this,
                "PREF_ENGAGEMENT",
                VisitFor.VISIT_FOR_CUSTOMER.getName()
                        + ","
                        + customer.getId()
                        + ","
                        + baseTime
                        + ","
                        + longitude
                        + ","
                        + latitude
                        + ","
                        + uuid
                        + ","
                        + resumeTime
        );
    }

    /**
     * Return by serial numbers; its grid entry uses the same label as the plain return entry.
     */
    private Intent serialReturnAddIntent() {
        Intent intent = new Intent(this, SerialWiseReturnAddActivity.class);
        intent.putExtra("IS_PRIMARY", false);
        intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
        return intent;
    }

    /**
     * An unknown or null stage leaves all controls as they are. STOP and NOT_STARTED show only the
     * start control, and PAUSE swaps pause for resume.
     */
    private void updateRecordingControls(String stage) {
        if (CollectionUtils.isEqualText(stage, AudioRecordingState.CONTINUOUS.name())) {
            startRecordingImage.setVisibility(View.GONE);
            resumeImage.setVisibility(View.GONE);
            pauseImage.setVisibility(View.VISIBLE);
            stopRecordingImage.setVisibility(View.VISIBLE);
        } else if (CollectionUtils.isEqualText(stage, AudioRecordingState.STOP.name())
                || CollectionUtils.isEqual(stage, AudioRecordingState.NOT_STARTED.name())) {
            stopRecordingImage.setVisibility(View.GONE);
            resumeImage.setVisibility(View.GONE);
            pauseImage.setVisibility(View.GONE);
            startRecordingImage.setVisibility(View.VISIBLE);
        } else if (CollectionUtils.isEqualText(stage, AudioRecordingState.PAUSE.name())) {
            pauseImage.setVisibility(View.GONE);
            startRecordingImage.setVisibility(View.GONE);
            resumeImage.setVisibility(View.VISIBLE);
            stopRecordingImage.setVisibility(View.VISIBLE);
        } else if (CollectionUtils.isEqualText(stage, AudioRecordingState.RESUME.name())) {
            resumeImage.setVisibility(View.GONE);
            startRecordingImage.setVisibility(View.GONE);
            pauseImage.setVisibility(View.VISIBLE);
            stopRecordingImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Map view of the customer's stored coordinates; buildMenuItems offers it only when those
     * coordinates pass isInvalidLocation.
     */
    private Intent viewLocationIntent() {
        Intent intent = new Intent(this, ViewCustomerLocationActivity.class);
        intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
        return intent;
    }

    /**
     * Shown for a visit that has a stored check-out time but was not submitted; the stop card is
     * hidden because the visit is already stopped.
     */
    private void showVisitSubmitSnackbar() {
        stopEngagementCard.setVisibility(View.GONE);
        Snackbar snackbar = Snackbar.make(detailsLayout, getResources().getString(R.string.snackbar_submit_visit), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(
                "SUBMIT",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // canSubmitVisit runs again on each tap, so a visit now over the distance
                        // limit leads to the discard dialog instead of submission.
                        boolean canSubmit = canSubmitVisit();
                        if (canSubmit) {
                            startVisitSubmission();
                        }
                    }
                }
        ).show();
    }

    /**
     * Only sends the stop action. Submission then continues in audioStopReceiver when the
     * AUDIO_SERVICE_STOPPED broadcast arrives.
     */
    private void stopAudioService() {
        Intent intent = new Intent(this, AudioRecordingService.class);
        intent.setAction("STOP_AUDIO_RECORDING_SERVICE");
        startService(intent);
    }

    /**
     * Offered only for customers without valid coordinates. Its grid entry carries request code
     * 1111, which makes onActivityResult reload the details.
     */
    private Intent updateLocationIntent() {
        Intent intent = new Intent(this, UpdateLocationAndImageActivity.class);
        intent.putExtra("COMMAND", "UPDATE_CUSTOMER_LOCATION_AND_IMAGE");
        intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
        return intent;
    }

    private Intent updateImageIntent() {
        Intent intent = new Intent(this, UpdateCustomerImageActivity.class);
        intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
        return intent;
    }

    /**
     * Records the check-out time, then submits, waiting for the recorder first when audio is still
     * running. engagementStarted is raised before anything else so the stop broadcast can find it.
     */
    private void handleVisitStop() {
        engagementStarted = true;
        List<String> list = getVisitPreferenceParts();
        Long startTime = null;
        String uuid = "";
        Long resumeTime = null;
        try {
            // On the first stop, index 6 holds the text null, so parseLong throws after startTime
            // and uuid were read; resumeTime stays null and the current time becomes the check-out
            // time. On a repeated stop the earlier check-out time is kept.
            if (CollectionUtils.isNotEmpty(list)) {
                startTime = Long.parseLong(list.get(2));
                uuid = list.get(5);
                resumeTime = Long.parseLong(list.get(6));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Start time and uuid are carried over, while the position fields are rewritten with the
        // current fix.
        saveVisitPreference(startTime, uuid, resumeTime == null ? System.currentTimeMillis() : resumeTime);
        audioRecordingLayout.setVisibility(View.GONE);
        String audioState = AppPrefs.getAudioRecordingState(CustomerDetailsActivity.this);
        // With recording never started or already stopped there is nothing to wait for, so
        // submission starts now; otherwise stopVisitRecording stops the service and
        // audioStopReceiver resumes the flow.
        if (CollectionUtils.isEqualText(audioState, AudioRecordingState.NOT_STARTED.name()) ||
                CollectionUtils.isEqualText(audioState, AudioRecordingState.STOP.name())) {
            startVisitSubmission();

        } else {
            stopVisitRecording();

        }
    }

    /**
     * Joins the resolved names of non-null markets with ", " and no trailing separator. Markets A,
     * null, B give "A, B"; a null or empty list gives an empty string.
     */
    private String marketNames(List<MarketDTO> markets) {
        StringBuilder sb = new StringBuilder();
        if (CollectionUtils.isNotEmpty(markets)) {
            for (MarketDTO item : markets) {
                if (item != null) {

                    String name = String.format("%s", DialogUtils.resolveText(this, item.getMarketName()));
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(name);
                }
            }
        }
        return sb.toString();
    }

    /**
     * With visit summaries enabled, the summary screen takes over under request 2004 and its
     * result is handled in onActivityResult; otherwise a confirmation dialog leads to
     * completeVisitEngagement.
     */
    private void startVisitSubmission() {
        if (visitSummaryEnabled) {
            Intent intent = new Intent(CustomerDetailsActivity.this, VisitAddActivity.class);
            intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
            intent.putExtra("VISIT_FOR", VisitFor.VISIT_FOR_CUSTOMER.getName());
            startActivityForResult(intent, 2004);
        } else {
            showConfirmDialog(R.string.dialog_title_warning, getString(R.string.engagement_add_submit_confirm), (dialog, which) -> onSubmitConfirmed(dialog, which), null);
        }
        // Cleared here so a later audio-stopped broadcast does not start a second submission.
        engagementStarted = false;
        actionHandled = true;
    }


    /**
     * Returns the visit details preference parts.
     * <p>Type at element(0), id at element(1), start time at element(2), start longitude at element(3), start latitude at element(4), UUID at element(5) and check-out time at element(6)</p>
     */
    private List<String> getVisitPreferenceParts() {
        List<String> list = null;
        // Null when no visit is stored. Arrays.asList wraps the split array in a fixed-size list.
        String visitInProgress = PreferenceUtils.getPreference(CustomerDetailsActivity.this, "PREF_ENGAGEMENT", null);
        if (visitInProgress != null) {
            list = Arrays.asList(visitInProgress.split(","));
        }
        return list;
    }

    private void observeDistances(LiveData<List<VisitEntity>> liveData) {
        // Each change to the visit items recomputes the distance limit and which visit controls
        // show.
        liveData.observe(this, visits -> updateActionVisibility(visits));
    }

    private void approveCustomer() {
        submitCustomerApproval(true);
    }

    /**
     * Keeps a local record of this customer and today's date after a successful submit, online or
     * offline.
     */
    private void saveCustomerEngagement() {
        CustomerEngagementDao dao = new CustomerEngagementDao(CustomerDetailsActivity.this);
        CustomerEngagement customerEngagement = new CustomerEngagement();
        if (customer != null) {
            customerEngagement.setCustomer(customer);
            customerEngagement.setDate(DateUtils.formatDate(Calendar.getInstance()));
        }
        dao.save(customerEngagement);
    }

    /**
     * The outcome arrives in onResult under CustomerApprovalTask.requestCode, with the approval
     * flag as its data.
     */
    private void submitCustomerApproval(boolean isApproved) {
        CustomerApprovalTask task = new CustomerApprovalTask(this, this);
        task.setIsApproved(isApproved);
        task.setCustomerId(customer.getId());
        task.approve();
    }

    /**
     * Gate used before stopping and submitting. Fails with a warning on an invalid current
     * location, and passes when no limit or no value in getAmountLiveData is known.
     */
    private boolean canSubmitVisit() {

        if (CollectionUtils.isInvalidLocation(latitude, longitude)) {
            showWarning(R.string.user_attendance_location_validation);
            return false;
        }
        if (viewModel.getAmount() == null) {
            return true;
        }
        if (viewModel.getAmountLiveData().get() == null || viewModel.getAmount() == null) {
            return true;
        }
        // Both sides are truncated to int before comparing, so 200.9 against a limit of 200
        // passes, while 350 against 200 fails if visit summaries are enabled. With summaries off,
        // the method passes even over the limit.
        int maxAllowedDistance = viewModel.getAmount().intValue();
        if (viewModel.getAmountLiveData().get().intValue() > maxAllowedDistance) {
            if (visitSummaryEnabled) {
                // The discard choice runs discardEngagement, which drops the stored visit.
                showConfirmDialog(R.string.dialog_title_warning, getString(R.string.visit_discard_confirm),
                        (dialog, which) -> onDiscardConfirmed(dialog, which), null);
                return false;
            }
        }
        return true;
    }

    /**
     * validateResponse runs first. A missing data or customer part throws before the on-screen
     * customer is replaced. Any exception from these steps, or from redrawing, is shown in an
     * error dialog.
     */
    private void onCustomerDetailsLoaded(CustomerDetailsResponse response) {
        try {
            validateResponse(response);
            //data
            CustomerDetailsResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException("Data");
            }
            // customer
            CustomerDTO item = data.getCustomer();
            if (item == null) {
                throw new ValidationException("Customer");
            }
            customer = item;
            // Redraws with the server copy, recomputes the limit and visibility from the current
            // visit items, then caches the customer locally.
            populateCustomerDetails();
            updateActionVisibility(viewModel.getItemsLiveData().getValue());
            new CustomerDao(CustomerDetailsActivity.this).save(item);
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    /**
     * Same checks as canSubmitVisit, used before starting a visit; when over the limit with
     * summaries enabled it shows the allowed distance instead of offering a discard.
     */
    private boolean validateVisitDistance() {
        if (CollectionUtils.isInvalidLocation(latitude, longitude)) {
            showWarning(R.string.user_attendance_location_validation);
            return false;
        }
        if (viewModel.getAmount() == null) {
            return true;
        }
        if (viewModel.getAmountLiveData().get() == null || viewModel.getAmount() == null) {
            return true;
        }
        int maxAllowedDistance = viewModel.getAmount().intValue();
        if (viewModel.getAmountLiveData().get().intValue() > maxAllowedDistance) {
            if (visitSummaryEnabled) {
                showWarningMessage(String.format(getResources().getString(R.string.max_allowed_distance_validation), viewModel.getAmount().intValue()));
                return false;
            }
        }

        return true;
    }

    /**
     * A result of RESULT_OK under request 1022 with COMMAND REFRESH reloads the details in
     * onActivityResult.
     */
    private void openCustomerRequest() {
        Intent intent = new Intent(this, CustomerRequestActivity.class);
        intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
        intent.putExtra("EDIT_CUSTOMER", true);
        startActivityForResult(intent, 1022);
    }

    private void rejectCustomer() {
        submitCustomerApproval(false);
    }


    /**
     * Start path for both the start button and the scan-code flow. An invalid location or a failed
     * distance check only warns, and still marks the action handled.
     */
    private void startVisitWithChecks() {
        if (CollectionUtils.isInvalidLocation(latitude, longitude)) {
            showWarning(R.string.user_attendance_location_validation);
        } else if (validateVisitDistance()) {
            if (autoStartRecording) {
                // Without audio permission the method asks and returns before actionHandled is
                // set, so in the scan-code flow the next location fix tries again. A grant in
                // onRequestPermissionsResult also calls back here.
                if (!hasAudioPermissions()) {
                    requestAudioPermissions();
                    return;
                }
                // The visit record is written by beginVisit before recording starts.
                beginVisit();
                startAudioRecording();
            } else {
                beginVisit();
            }
        }
        actionHandled = true;
    }

    /**
     * The location check runs first so an invalid fix shows only the location warning, and nothing
     * is stored.
     */
    private void stopVisit() {
        if (CollectionUtils.isInvalidLocation(latitude, longitude)) {
            showWarning(R.string.user_attendance_location_validation);
            return;
        }
        boolean isValid = canSubmitVisit();
        if (!isValid) {
            return;
        }
        handleVisitStop();
    }

    /**
     * Stored state and buttons change before the service is told, so the controls match the state
     * that updateButtonVisibility reads later.
     */
    private void pauseVisit() {
        AppPrefs.setAudioRecordingState(this, AudioRecordingState.PAUSE.name());
        updateRecordingControls(AudioRecordingState.PAUSE.name());
        pauseAudioService();
    }

    /**
     * Mirrors pauseVisit with the RESUME state and action.
     */
    private void resumeVisit() {
        AppPrefs.setAudioRecordingState(this, AudioRecordingState.RESUME.name());
        updateRecordingControls(AudioRecordingState.RESUME.name());
        resumeAudioService();
    }

    private void startRecording() {
        startAudioRecording();
    }

    /**
     * Shows stopped controls and asks the service to stop; the stored recording state is not
     * changed here.
     */
    private void stopVisitRecording() {
        updateRecordingControls(AudioRecordingState.STOP.name());
        stopAudioService();
    }

    /**
     * Releases any previous client first, so repeated starts never leave two clients sending
     * updates. Asks for high-accuracy fixes every 10 seconds, with the fastest interval also 10
     * seconds; updates begin in onConnected.
     */
    private void setupLocationClient() {
        releaseLocationClient();
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(10 * 1000);
        googleApiClient = new GoogleApiClient.Builder(CustomerDetailsActivity.this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        googleApiClient.connect();

    }

    /**
     * Updates can be removed only from a connected client, but the client is disconnected and
     * dropped either way.
     */
    private void releaseLocationClient() {
        if (googleApiClient == null) {
            return;
        }
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
        googleApiClient.disconnect();
        googleApiClient = null;
    }

    /**
     * Ties the visit items to updateActionVisibility through observeDistances.
     */
    @Override
    protected void observeViewModel() {
        observeDistances(viewModel.getItemsLiveData());
    }

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_customer_details);
    }

    /**
     * Shows the recorder only when recording is enabled. Starts the timer from zero and stores a
     * new visit record with a fresh UUID and no check-out time. Then it keeps the start position
     * and rebuilds the grid so check-in-only actions appear.
     */
    private void beginVisit() {
        setVisible(audioRecordingLayout, recordAudioEnabled);
        //start visitCard
        showStopCard();
        visitChronometer.setBase(SystemClock.elapsedRealtime());
        saveVisitPreference(System.currentTimeMillis(), UUID.randomUUID().toString(), null);
        startChronometer();
        startLongitude = longitude;
        startLatitude = latitude;
        setupMenuGrid();
    }

    /**
     * Clears earlier audio and visit preferences before storing the running state, the visit type
     * and the customer the recording belongs to. updateActionVisibility later compares that
     * customer with this one.
     */
    public void startAudioRecording() {
        AppPrefs.clearAudioAndVisit(this);
        if (hasAudioPermissions()) {
            AppPrefs.setAudioRecordingState(this, AudioRecordingState.CONTINUOUS.name());
            updateRecordingControls(AudioRecordingState.CONTINUOUS.name());

            AppPrefs.setVisitFor(this, VisitFor.VISIT_FOR_CUSTOMER.getName());
            AppPrefs.setVisitDetails(this, customer);

            Intent intent = new Intent(this, AudioRecordingService.class);
            intent.setAction("START_AUDIO_RECORDING_SERVICE");
            // On Android 8 and later the service is started with startForegroundService, which
            // expects the service to enter the foreground soon after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        } else {
            // The grant arrives in onRequestPermissionsResult, which retries either the start path
            // or this method.
            requestAudioPermissions();
        }
    }

    /**
     * Runs VisitWorker every 15 minutes, and only with a network connection. REPLACE swaps any
     * schedule already enqueued under visit_add_worker for this new one.
     */
    private void scheduleVisitWorker(Context context) {
        PeriodicWorkRequest visitWorkRequest =
                new PeriodicWorkRequest.Builder(VisitWorker.class, 15L, TimeUnit.MINUTES)
                        .setConstraints(new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build())
                        .build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "visit_add_worker",
                ExistingPeriodicWorkPolicy.REPLACE,
                visitWorkRequest);
    }

    /**
     * In the scan-code flow, progress stays until the first fix arrives in onLocationChanged,
     * which then hides it.
     */
    @Override
    protected void onStartFlow() {
        super.onStartFlow();
        if (fromScanCode) {
            showProgress();
        }
        setupLocationClient();
    }

    /**
     * Reloading the visit items re-runs updateActionVisibility through the observer.
     */
    @Override
    protected void onStopFlow() {
        super.onStopFlow();
        viewModel.loadItems();
    }

    /**
     * Matches the type at index 0 and the id at index 1 against this customer, so a distributor's
     * visit under the same id is not taken for this customer's. Throws NumberFormatException if
     * the id is not numeric.
     */
    private boolean hasOngoingVisit() {

        // The record is read and split again for each call to getVisitPreferenceParts here.
        Long visitCustomerId = null;
        if (CollectionUtils.isNotEmpty(getVisitPreferenceParts())
                && CollectionUtils.isEqual(getVisitPreferenceParts().get(0), VisitFor.VISIT_FOR_CUSTOMER.getName())) {
            visitCustomerId = Long.parseLong(getVisitPreferenceParts().get(1));
        }
        // A missing record, or one for another visit type, leaves the id null and gives false.
        return visitCustomerId != null && CollectionUtils.isSameId(visitCustomerId, customer.getId());
    }

    private void onEngagementStartClick(View view) {
        startVisitWithChecks();
    }

    private void onEngagementStopClick(View view) {
        stopVisit();
    }

    private void onApproveClick(View view) {
        approveCustomer();
    }

    private void onRejectClick(View view) {
        rejectCustomer();
    }

    private void onEditClick(View view) {
        openCustomerRequest();
    }

    private void onStartRecordingClick(View view) {
        startRecording();
    }

    private void onPauseRecordingClick(View view) {
        pauseVisit();
    }

    private void onResumeRecordingClick(View view) {
        resumeVisit();
    }

    private void onStopRecordingClick(View view) {
        stopVisitRecording();
    }

    /**
     * After approval the screen stays open and reloads the customer, so the grid and approval
     * buttons follow the new state.
     */
    private void onApproveConfirmed(DialogInterface dialog, int which) {
        loadCustomerDetails();
        setResult(RESULT_OK, new Intent());

    }

    /**
     * A rejected customer closes the screen with RESULT_OK.
     */
    private void onRejectConfirmed(DialogInterface dialog, int which) {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Attached only when the customer has image text; see populateCustomerDetails.
     */
    private void onImageClick(View view) {
        ImageViewers.openImage(CustomerDetailsActivity.this, customer.getImage());
    }

    /**
     * Every tap is routed through a named handler, which calls the matching action method.
     */
    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();
        // bind click listeners
        engagementStartImage.setOnClickListener(view -> onEngagementStartClick(view));
        engagementStopImage.setOnClickListener(view -> onEngagementStopClick(view));
        approveButton.setOnClickListener(view -> onApproveClick(view));
        rejectButton.setOnClickListener(view -> onRejectClick(view));
        editButton.setOnClickListener(view -> onEditClick(view));
        startRecordingImage.setOnClickListener(view -> onStartRecordingClick(view));
        pauseImage.setOnClickListener(view -> onPauseRecordingClick(view));
        resumeImage.setOnClickListener(view -> onResumeRecordingClick(view));
        stopRecordingImage.setOnClickListener(view -> onStopRecordingClick(view));
    }

    /**
     * Settings are read once per load; autoStartRecording also needs recordAudioEnabled.
     */
    @Override
    protected void loadPreferences() {
        super.loadPreferences();
        showActionsAfterCheckIn = PreferenceHelper.getPreferenceBoolean(this, OrderSetting.SHOW_ACTIONS_OF_CUSTOMER_AFTER_CHECK_IN);
        createPaymentFromInvoice = PreferenceHelper.getPreferenceBoolean(this, OrderSetting.CREATE_CUSTOMER_PAYMENT_FROM_INVOICE);
        visitSummaryEnabled = PreferenceHelper.getPreferenceBoolean(this, OrderSetting.VISIT_SUMMARY_CAN_BE_ADDED_WITH_ENGAGEMENT);
        saveEngagement = PreferenceHelper.getPreferenceBooleanWithDefault(this, OrderSetting.SAVE_ENGAGEMENT, false);
        recordAudioEnabled = PreferenceHelper.getPreferenceBooleanWithDefault(this, OrderSetting.RECORD_AUDIO_DURING_ENGAGEMENT, false);
        autoStartRecording = PreferenceHelper.getPreferenceInt(this, OrderSetting.AUTO_START_AUDIO_RECORDING_DURING_VISIT_RECORD_FOR_MINUTES) != 0 && recordAudioEnabled;
    }

    /**
     * A non-zero CUSTOMER_ID_KEY wins over the serialized customer and is loaded from the local
     * database; getLong returns 0 when the key is missing. If nothing yields a customer, an empty
     * one is used so later getters have an object.
     */
    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        Bundle bundle = getIntent().getExtras();
        Long customerId = null;
        if (bundle != null) {
            customer = (CustomerDTO) bundle.getSerializable("CUSTOMER_DETAILS_KEY");
            customerId = bundle.getLong("CUSTOMER_ID_KEY");
            fromScanCode = bundle.getBoolean("FROM_SCAN_CODE_MENU", false);
        }
        if (customerId != null && customerId != 0) {
            customer = new CustomerDao(CustomerDetailsActivity.this).getById(customerId);
        }
        if (customer == null) {
            customer = new CustomerDTO();
        }
    }

    /**
     * ViewModelProvider returns the same view model instance across configuration changes.
     */
    @Override
    protected void createViewModel() {
        super.createViewModel();
        viewModel = new ViewModelProvider(this).get(OrderAmountViewModel.class);
    }


    /**
     * Finds each view once; later methods assume all these lookups succeeded.
     */
    @Override
    protected void bindViews() {
        super.bindViews();
        // binding controls
        customerNameText = (TextView) findViewById(R.id.tv_customer_name);
        addressText = (TextView) findViewById(R.id.tv_address);
        customerCodeText = (TextView) findViewById(R.id.tv_customer_code);
        customerTypeText = (TextView) findViewById(R.id.tv_customer_type_name);
        customerImage = (ImageView) findViewById(R.id.iv_customer);
        marketText = (TextView) findViewById(R.id.tv_market);
        mobileText = (TextView) findViewById(R.id.tv_customer_mobile);
        ownerNameText = (TextView) findViewById(R.id.shop_owner_name_tv);
        creditLimitText = (TextView) findViewById(R.id.tv_credit_limit);
        dueText = (TextView) findViewById(R.id.tv_due);
        invoicedAmountText = (TextView) findViewById(R.id.tv_current_month_invoiced_amount);
        paymentAmountText = (TextView) findViewById(R.id.tv_current_month_payment_amount);
        paymentTypeNumberText = (TextView) findViewById(R.id.tv_payment_type_number);
        engagementAddLayout = (LinearLayout) findViewById(R.id.ll_engagement_add);
        startEngagementCard = (CardView) findViewById(R.id.ll_engagement_start);
        visitChronometer = (Chronometer) findViewById(R.id.chronometer_visit);
        stopEngagementCard = (CardView) findViewById(R.id.ll_engagement_stop);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        distanceText = findViewById(R.id.tv_distance);
        approveButton = (Button) findViewById(R.id.btn_approve_customer);
        rejectButton = (Button) findViewById(R.id.btn_reject_customer);
        engagementStartImage = (ImageView) findViewById(R.id.iv_engagement_start);
        engagementStopImage = (ImageView) findViewById(R.id.iv_engagement_stop);
        detailsLayout = (LinearLayout) findViewById(R.id.ll_details_layout);
        editButton = (Button) findViewById(R.id.btn_edit);
        startRecordingImage = findViewById(R.id.iv_start_recording);
        stopRecordingImage = findViewById(R.id.iv_stop_recording);
        pauseImage = findViewById(R.id.iv_pause);
        resumeImage = findViewById(R.id.iv_resume);
        startPlayImage = findViewById(R.id.iv_start_play);
        stopPlayImage = findViewById(R.id.iv_stop_play);
        countdownText = findViewById(R.id.tv_countdown);
        audioRecordingLayout = findViewById(R.id.ll_audio_recording);
        audioRecordingParent = findViewById(R.id.ll_audio_recording_parent);

        // The market level of the first market is shown in this view by populateCustomerDetails.
        solnoToText = findViewById(R.id.tv_market_level);
        paymentInfoMethodText = findViewById(R.id.tv_payment_info_method);
        balanceTitleText = findViewById(R.id.tv_balance_title);

    }


    /**
     * Fills every label from the customer, then rebuilds the grid, restores a stored visit, offers
     * a jump to another target's visit and refreshes the distance. It runs again after each server
     * reload, so it must stay repeatable.
     */
    @Override
    protected void populateCustomerDetails() {

        super.populateCustomerDetails();
        // populate data to views
        if (CollectionUtils.hasText(customer.getCustomerName())) {
            // A customer without a name keeps whatever the label already showed.
            customerNameText.setText(String.format("%s", customer.getCustomerName()));
        }
        addressText.setText(String.format(getResources().getString(R.string.customer_address_tv)
                , customer.getAddress()));
        customerCodeText.setText(String.format(getResources().getString(R.string.customer_code_tv)
                , customer.getCustomerCode()));
        // Shows the customer icon while loading and on error, and crops the photo to a circle.
        Picasso.get()
                .load(CollectionUtils.toImageUrl(customer.getImage()))
                .placeholder(getResources().getDrawable(R.drawable.ic_customer))
                .error(getResources().getDrawable(R.drawable.ic_customer))
                .transform(new CropCircleTransformation())
                .into(customerImage);
        if (CollectionUtils.hasText(customer.getImage())) {
            customerImage.setOnClickListener(v -> onImageClick(v));
        }
        // The type label becomes visible only when a type is set; otherwise it shows the formatted
        // empty text.
        String customerType = "";
        if (customer.getCustomerType() != null) {
            customerTypeText.setVisibility(View.VISIBLE);
            CustomerTypeDTO customerTypeDTO = customer.getCustomerType();
            if (customerTypeDTO != null) {
                customerType = customerTypeDTO.getCustomerTypeName();
            }
        }
        customerTypeText.setText(DialogUtils.formatText(CustomerDetailsActivity.this, "%s", customerType));
        marketText.setText(marketNames(customer.getMarketList()));
        // Uses the market level of the first market when one is set.
        List<MarketDTO> markets = customer.getMarketList();
        // Stays null when the first market or its market level is missing, and
        // DialogUtils.formatText formats that null.
        String solnoToName = null;
        if (CollectionUtils.isNotEmpty(markets) && markets.get(0) != null && markets.get(0).getSolnoTo() != null) {
            solnoToName = markets.get(0).getSolnoTo().getSolnoToName();
        }
        solnoToText.setText(DialogUtils.formatText(CustomerDetailsActivity.this, "%s", solnoToName));
        mobileText.setText(String.format("%s", customer.getMobile() == null ? getResources().getString(R.string.dummy_string) : customer.getMobile()));
        ownerNameText.setText(DialogUtils.formatText(CustomerDetailsActivity.this, "%s", customer.getOwnerName()));
        creditLimitText.setText(String.format("%s", customer.getCreditLimit() == null ? getResources().getString(R.string.dummy_string) : customer.getCreditLimit()));

        // A positive balance is titled as balance; zero or negative is titled as due. The amount
        // shows without sign, so -1500 appears as 1500 under the due title. A null balance leaves
        // the title unchanged and shows not-available.
        if (customer.getBalance() != null) {
            int titleResourceId = customer.getBalance() > 0 ? R.string.customer_balance : R.string.customer_due;
            balanceTitleText.setText(titleResourceId);
        }
        dueText.setText(String.format("%s",
                customer.getBalance() == null ?
                        getResources().getString(R.string.common_not_available) :
                        Math.abs(customer.getBalance())));
        invoicedAmountText.setText(DialogUtils.formatAmount(CustomerDetailsActivity.this, R.string.customer_current_month_invoiced_amount_tv, customer.getCurrentMonthInvoicedAmount()));
        paymentAmountText.setText(DialogUtils.formatAmount(CustomerDetailsActivity.this, R.string.customer_current_month_payment_amount_tv, customer.getCurrentMonthPaymentAmount()));
        // An empty payment type shows the generic payment-type label instead of a value.
        paymentInfoMethodText.setText(DialogUtils.isEmptyText(customer.getPaymentType()) ? getResources().getString(R.string.customer_payment_type) : DialogUtils.resolveText(this, customer.getPaymentType()));
        paymentTypeNumberText.setText(String.format("%s", DialogUtils.isEmptyText(customer.getPaymentNumber()) ? getResources().getString(R.string.common_not_available) : DialogUtils.resolveText(CustomerDetailsActivity.this, customer.getPaymentNumber())));
        // restoreVisitState may rebuild the grid again and restart the timer from the stored start
        // time.
        setupMenuGrid();
        restoreVisitState();
        // The snackbar appears only when the stored visit belongs to another target;
        // showPendingVisitSnackbar checks this.
        if (CollectionUtils.isNotEmpty(getVisitPreferenceParts())) {
            showPendingVisitSnackbar();
        }
        updateDistanceDisplay();
        // Manual recording buttons are hidden when recording starts automatically with the visit.
        setVisible(audioRecordingParent, !autoStartRecording);
    }


    /**
     * Missing customer coordinates become 0, 0 before the distance is computed. The distance is
     * posted to the view model before the limit is read.
     */
    private void updateDistanceDisplay() {
        Double customerLongitude = 0D, customerLatitude = 0D;
        if (customer != null && customer.getLatitude() != null && customer.getLongitude() != null) {
            customerLongitude = customer.getLongitude();
            customerLatitude = customer.getLatitude();
        }
        // Argument order is customer latitude, current latitude, customer longitude, current
        // longitude.
        Double distance = CollectionUtils.calculateDistance(
                customerLatitude,
                latitude,
                customerLongitude,
                longitude);
        if (distance != null) {
            boolean withinAllowedRange = false;
            Boolean isDistanceVisible = null;
            viewModel.postAmount(distance);
            // No limit known. With valid customer coordinates the label shows at 100 m or more, in
            // green: 150 m shows green and 80 m hides it. Invalid customer coordinates hide it.
            if (viewModel.getAmount() == null || viewModel.getAmount() == Double.MAX_VALUE) {
                if (!CollectionUtils.isInvalidLocation(customerLatitude, customerLongitude)) {
                    isDistanceVisible = distance >= 100D;
                    withinAllowedRange = isDistanceVisible;
                } else {
                    isDistanceVisible = false;
                }

            } else {
                // With a limit, the label shows in red once the distance reaches it, so with a 200
                // limit 250 m shows red and 150 m hides. With invalid customer coordinates
                // isDistanceVisible stays null and the label hides.
                if (!CollectionUtils.isInvalidLocation(customerLatitude, customerLongitude)) {
                    isDistanceVisible = distance >= viewModel.getAmount();
                    withinAllowedRange = false;
                }

            }
            if (CollectionUtils.isNullOrFalse(isDistanceVisible)) {
                distanceText.setVisibility(View.GONE);
            } else {
                distanceText.setVisibility(View.VISIBLE);
                if (withinAllowedRange) {
                    distanceText.setTextColor(getResources().getColor(R.color.colorGreen));
                } else {
                    distanceText.setTextColor(getResources().getColor(R.color.colorRed));
                }
            }
            try {
                // Above 1000 m the text is whole kilometres, truncated, so 2750 m shows 2;
                // otherwise it is the raw metre value, such as 356.7.
                if (distance > 1000) {
                    distanceText.setText(DialogUtils.formatResource(this, R.string.distance_in_km, Integer.toString(Double.valueOf(distance / 1000).intValue())));
                } else {
                    distanceText.setText(DialogUtils.formatResource(this, R.string.distance_in_meter, Double.toString(distance)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Confirmation path from startVisitSubmission when summaries are off.
     */
    private void onSubmitConfirmed(DialogInterface dialog, int which) {
        completeVisitEngagement();
    }

    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        discardEngagement();
    }

    /**
     * Dropping the stored record ends the visit without sending anything.
     */
    private void discardEngagement() {
        PreferenceUtils.clearPreference(CustomerDetailsActivity.this, "PREF_ENGAGEMENT");
        //reset engagement UI
        resetEngagementUi();
    }

    /**
     * Picks the smallest non-null, non-zero maxAllowedDistance as the limit, with Double.MAX_VALUE
     * meaning none; 0, null, 250, 120 gives 120. A null or empty list changes nothing at all.
     */
    private void updateActionVisibility(List<VisitEntity> distances) {
        if (CollectionUtils.isNotEmpty(distances)) {
            Double distance = Double.MAX_VALUE;
            for (int i = 0; i < distances.size(); i++) {
                Double distanceItem = distances.get(i).getMaxAllowedDistance();
                if (distanceItem != null && distanceItem != 0D && distance > distanceItem) {
                    distance = distanceItem;
                }
            }
            viewModel.setAmount(distance);
            boolean engagementAllowed = UserPermissions.hasPermission(this, Permission.CREATE_CUSTOMER_ENGAGEMENT);
            // With a real limit, starting a visit also needs an approval decision and valid
            // customer coordinates.
            if (distance != Double.MAX_VALUE) {
                engagementAllowed = customer.getIsApproved() != null && !CollectionUtils.isInvalidLocation(customer.getLatitude(), customer.getLongitude()) && engagementAllowed;
            }
            // Start and stop controls show when no visit is stored or the stored visit is this
            // customer's.
            boolean canStartActivity = CollectionUtils.isEmpty(getVisitPreferenceParts()) ? true : hasOngoingVisit();
            setVisible(engagementAddLayout, engagementAllowed && canStartActivity);
            //visibility with permission
            BaseEntityDTO visitCustomer = AppPrefs.getVisitDetailsCustomer(CustomerDetailsActivity.this);
            // Recorder controls need all of these: the recording's customer unset or equal to this
            // one, recording enabled, visits allowed and a visit stored.
            boolean isSameCustomer = visitCustomer == null || CollectionUtils.isSameId(visitCustomer.getId(), customer.getId()) ? true : false;
            setVisible(audioRecordingLayout, isSameCustomer && recordAudioEnabled && engagementAllowed && !CollectionUtils.isEmpty(getVisitPreferenceParts()));
        }
    }

    /**
     * The action grid needs an approval decision. Approve and reject show only while undecided and
     * permitted. Recording buttons follow the stored recording state.
     */
    @Override
    protected void updateButtonVisibility() {
        super.updateButtonVisibility();
        setVisible(recyclerView, customer.getIsApproved() != null);
        boolean isVisible = customer.getIsApproved() == null && UserPermissions.hasPermission(this, Permission.APPROVE_RETAILER);
        setVisible(approveButton, isVisible);
        setVisible(rejectButton, isVisible);
        setVisible(editButton, UserPermissions.hasPermission(this, Permission.EDIT_CUSTOMER));
        updateRecordingControls(AppPrefs.getAudioRecordingState(CustomerDetailsActivity.this));
    }

    /**
     * Each entry depends on a permission. With showActionsAfterCheckIn on, create actions (orders,
     * payment, returns) appear only while some visit is stored, which need not be this customer's.
     * View, location, image, requisition and QR entries ignore check-in.
     */
    private List<IntentMenuItem> buildMenuItems() {
        List<IntentMenuItem> menuItems = new ArrayList<>();

        boolean afterCheckInVisible = true;
        if (showActionsAfterCheckIn) {
            afterCheckInVisible = CollectionUtils.isNotEmpty(getVisitPreferenceParts()) ? true : false;
        }
        if (afterCheckInVisible && UserPermissions.hasPermission(this, Permission.CREATE_SECONDARY_ORDER)) {
            menuItems.add(
                    new IntentMenuItem(
                            getResources().getString(R.string.customer_menu_add_order),
                            R.drawable.ic_order_add_icon_new,
                            orderAddIntent()));
        }
        if (afterCheckInVisible && UserPermissions.hasPermission(this, Permission.CREATE_RETAILER_TO_DEALER_ORDER)) {
            menuItems.add(
                    new IntentMenuItem(
                            getResources().getString(R.string.customer_menu_customer_to_dealer_add_order),
                            R.drawable.ic_order_add_icon_new,
                            galriMexAddIntent()));
        }
        if (afterCheckInVisible && UserPermissions.hasPermission(this, Permission.CREATE_CUSTOMER_PRODUCT_DELIVERY_BY_ORDER)) {
            menuItems.add(
                    new IntentMenuItem(
                            getResources().getString(R.string.customer_menu_add_order_by_serial),
                            R.drawable.ic_order_add_icon_new,
                            orderBySerialIntent()));
        }

        if (UserPermissions.hasPermission(this, Permission.VIEW_SECONDARY_ORDER)) {
            menuItems.add(
                    new IntentMenuItem(
                            getResources().getString(R.string.customer_menu_order_list),
                            R.drawable.ic_order_cart,
                            orderListIntent()));
        }
        if (UserPermissions.hasPermission(this, Permission.VIEW_RETAILER_TO_DEALER_ORDER)) {
            menuItems.add(
                    new IntentMenuItem(
                            getResources().getString(R.string.customer_menu_customer_to_dealer_order_list),
                            R.drawable.ic_order_list,
                            galriMexListIntent()));
        }

        //map
        if (!CollectionUtils.isInvalidLocation(customer.getLatitude(), customer.getLongitude())) {
            menuItems.add(
                    new IntentMenuItem(
                            getResources().getString(R.string.customer_menu_view_location),
                            R.drawable.ic_location,
                            viewLocationIntent()));
        }

        // Customers without valid coordinates get an update-location entry with request code 1111,
        // so onActivityResult reloads the details on return.
        if (CollectionUtils.isInvalidLocation(customer.getLatitude(), customer.getLongitude())) {
            if ((UserPermissions.hasPermission(this, Permission.EDIT_CUSTOMER)
                    || UserPermissions.hasPermission(this, Permission.UPDATE_CUSTOMER_LOCATION))) {
                menuItems.add(
                        new IntentMenuItem(
                                getResources().getString(R.string.customer_menu_update_location),
                                R.drawable.ic_update_image,
                                updateLocationIntent(),
                                1111));
            }
        }
        if (UserPermissions.hasPermission(this, Permission.UPDATE_CUSTOMER_IMAGE)) {
            menuItems.add(
                    new IntentMenuItem(
                            getResources().getString(R.string.customer_menu_update_image),
                            R.drawable.ic_update_image,
                            updateImageIntent()
                    )
            );
        }
        if (afterCheckInVisible && UserPermissions.hasPermission(this, Permission.ADD_CUSTOMER_PAYMENT)) {
            // When payments are created from invoices, the direct add-payment entry is left out.
            if (!createPaymentFromInvoice) {
                menuItems.add(
                        new IntentMenuItem(
                                getResources().getString(R.string.customer_menu_add_payment),
                                R.drawable.ic_payment,
                                paymentAddIntent()));
            }

        }
        if (UserPermissions.hasPermission(this, Permission.VIEW_CUSTOMER_PAYMENT)) {
            IntentMenuItem menuItem = new IntentMenuItem(
                    getResources().getString(R.string.customer_menu_payment_list),
                    R.drawable.ic_payment_list_new_icon,
                    paymentListIntent());
            // Pinned entries here are the payment list, the return list and the QR entry.
            menuItem.setPinned(true);
            menuItems.add(menuItem);
        }
        if (afterCheckInVisible && UserPermissions.hasPermission(this, Permission.CREATE_CUSTOMER_RETURN)) {
            menuItems.add(
                    new IntentMenuItem(
                            getResources().getString(R.string.customer_menu_return),
                            R.drawable.ic_return,
                            returnAddIntent()));
        }
        if (afterCheckInVisible && UserPermissions.hasPermission(this, Permission.CREATE_CUSTOMER_RETURN_BY_SERIAL)) {
            menuItems.add(
                    new IntentMenuItem(
                            getResources().getString(R.string.customer_menu_return),
                            R.drawable.ic_return,
                            serialReturnAddIntent()));
        }
        if (UserPermissions.hasEitherPermission(this, Permission.VIEW_CUSTOMER_RETURN, Permission.VIEW_CUSTOMER_RETURN_BY_SERIAL)) {
            IntentMenuItem menuItem = new IntentMenuItem(
                    getResources().getString(R.string.title_activity_return_list),
                    R.drawable.ic_return,
                    returnListIntent());
            menuItem.setPinned(true);
            menuItems.add(menuItem);
        }
        if (UserPermissions.hasPermission(this, Permission.VIEW_CUSTOMER_ENGAGEMENT)) {
            menuItems.add(
                    new IntentMenuItem(
                            getResources().getString(R.string.menu_engagement_list),
                            R.drawable.ic_visit,
                            engagementListIntent()));

        }
        if (UserPermissions.hasPermission(this, Permission.CREATE_SAMPLE_REQUISITION_FOR_RETAILER)) {
            menuItems.add(
                    new IntentMenuItem(
                            getResources().getString(R.string.menu_sample_requisition_add),
                            R.drawable.ic_stock_list,
                            mimeLixAddIntent()));
        }
        if (UserPermissions.hasPermission(this, Permission.VIEW_SAMPLE_REQUISITIONS_FOR_RETAILER)) {
            menuItems.add(
                    new IntentMenuItem(
                            getResources().getString(R.string.menu_sample_requisition_list),
                            R.drawable.ic_stock_list,
                            mimeLixListIntent()));
        }

        if (UserPermissions.hasPermission(this, Permission.GENERATE_CUSTOMER_VISIT_QR_CODE)) {
            IntentMenuItem menuItem = new IntentMenuItem(
                    getResources().getString(R.string.customer_menu_generate_qr),
                    R.drawable.ic_qr,
                    generateQrIntent());
            menuItem.setPinned(true);
            menuItems.add(menuItem);
        }
        return menuItems;
    }

    /**
     * Sends the pause action; pauseVisit already updated the state and controls.
     */
    private void pauseAudioService() {
        Intent intent = new Intent(CustomerDetailsActivity.this, AudioRecordingService.class);
        intent.setAction("PAUSE_AUDIO_RECORDING_SERVICE");
        startService(intent);
    }

    /**
     * Reads index 6, the check-out time written by handleVisitStop. It returns null when no visit
     * is stored or index 6 holds the text null, so a non-null value means the visit was stopped
     * but not yet submitted.
     */
    private Long getVisitStartTime() {
        Long startTime = null;
        List<String> list = getVisitPreferenceParts();
        try {
            if (CollectionUtils.isNotEmpty(list)) {
                startTime = Long.parseLong(list.get(6));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return startTime;
    }

    /**
     * Rebuilds the running-visit UI after the screen returns. The chronometer base is moved back
     * by the wall-clock time since the stored start, so a visit started 5 minutes ago resumes at
     * 05:00. Without a stored visit the start card shows, and parse errors are only logged.
     */
    private void restoreVisitState() {
        try {
            List<String> list = getVisitPreferenceParts();
            if (CollectionUtils.isNotEmpty(list)) {
                showStopCard();
                Long startTime = Long.valueOf(list.get(2));
                visitChronometer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - startTime));
                startChronometer();
                startLongitude = Double.valueOf(list.get(3));
                startLatitude = Double.valueOf(list.get(4));
                setupMenuGrid();
            } else {
                resetEngagementUi();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private Intent orderBySerialIntent() {
        Intent intent = new Intent(this, OrderAddActivity.class);
        intent.putExtra("IS_PRIMARY_ORDER", false);
        intent.putExtra("ORDER_TYPE", "ORDER_BY_SERIAL");
        intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
        return intent;
    }

    /**
     * A new layout manager and adapter on each call, so the grid follows changes in visit state
     * and permissions.
     */
    private void setupMenuGrid() {
        recyclerView.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
        recyclerView.setLayoutManager(mLayoutManager);
        MenuGridAdapter mAdapter = new MenuGridAdapter(this, this, buildMenuItems());
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * Direct payment entry; hidden when payments come from invoices.
     */
    private Intent paymentAddIntent() {
        Intent intent = new Intent(CustomerDetailsActivity.this, PaymentAddActivity.class);
        intent.putExtra("IS_PRIMARY_ORDER", false);
        intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
        return intent;
    }

    /**
     * Shown only for a stored visit that is not this customer's, so the user can reach it and
     * finish it there.
     */
    private void showPendingVisitSnackbar() {
        if (!hasOngoingVisit()) {
            Snackbar snackbar = Snackbar.make(detailsLayout, getResources().getText(R.string.snackbar_visit_remaining), Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(
                    "VIEW",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // VIEW reopens the target's details: a customer or distributor loaded
                            // from the local database, or a project site through HomeActivity. A
                            // missing record or an unknown type does nothing.
                            List<String> list = getVisitPreferenceParts();
                            String marketFor = list.get(0);
                            Long visitId = Long.valueOf(list.get(1));
                            ApproveDTO data;
                            Intent intent;
                            String key;
                            if (CollectionUtils.isEqualText(marketFor, VisitFor.VISIT_FOR_CUSTOMER.getName())) {
                                data = new CustomerDao(getApplicationContext()).getById(visitId);
                                if (data == null) return;
                                intent = new Intent(getApplicationContext(), CustomerDetailsActivity.class);
                                key = "CUSTOMER_DETAILS_KEY";
                                intent.putExtra(key, data);

                            } else if (CollectionUtils.isEqualText(marketFor, VisitFor.VISIT_FOR_DISTRIBUTOR.getName())) {
                                data = new DistributorDao(getApplicationContext()).getById(visitId);
                                if (data == null) return;
                                intent = new Intent(getApplicationContext(), DistributorDetailsActivity.class);
                                key = "DISTRIBUTOR_DETAILS_KEY";
                                intent.putExtra(key, data);

                            } else if (CollectionUtils.isEqualText(marketFor, VisitFor.VISIT_FOR_PROJECT.getName())) {
                                // The site details destination opens inside HomeActivity through
                                // the same middleware bundle pattern as orderAddIntent.
                                intent = new Intent(getApplicationContext(), HomeActivity.class);
                                intent.putExtra("site_id", visitId);
                                Bundle argBundle = new Bundle();
                                argBundle.putLong("site_id", visitId);

                                MenuItem2 menuItem = new MenuItem2(R.string.navigation_site_details, R.drawable.ic_project, R.id.dest_site_details, argBundle);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("AS_MIDDLEWARE", true);
                                bundle.putSerializable("MIDDLEWARE_BUNDLE", menuItem);
                                intent.putExtras(bundle);

                            } else {
                                return;
                            }
                            CustomerDetailsActivity.this.startActivity(intent);
                        }
                    }
            ).show();
        }
    }

    /**
     * Opens the cart inside HomeActivity as a middleware destination. Two organization codes
     * switch it to their own product list destinations.
     */
    private Intent orderAddIntent() {
        Intent intent = new Intent(CustomerDetailsActivity.this, HomeActivity.class);
        Bundle dataBundle = new Bundle();
        dataBundle.putSerializable("CUSTOMER_DETAILS_KEY", customer);
        dataBundle.putBoolean("IS_PRIMARY", false);
        int id = R.id.dest_cart;
        if (OrgCodes.isOrgCodeMatched(this, OrgCodes.AKIJ_PLASTICS)) {
            id = R.id.dest_akij_order_product_list;
        } else if (OrgCodes.isOrgCodeMatched(this, OrgCodes.AKIJ_FLOUR)) {
            id = R.id.dest_akij_flour_order_product_list;
        }
        MenuItem2 menuItem = new MenuItem2(R.string.customer_menu_add_order, R.drawable.ic_order_add_icon_new, id, dataBundle);
        Bundle bundle = new Bundle();
        bundle.putBoolean("AS_MIDDLEWARE", true);
        bundle.putSerializable("MIDDLEWARE_BUNDLE", menuItem);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Does nothing for a customer without an id, such as the empty fallback from readIntentExtras.
     */
    private void loadCustomerDetails() {
        if (customer == null || customer.getId() == null) {
            return;
        }
        Call<CustomerDetailsResponse> call = ApiClients.createFmcgService(CustomerDetailsActivity.this)
                .create(CustomerApi.class).getById(customer.getId());
        showProgress();
        call.enqueue(new Callback<CustomerDetailsResponse>() {
            @Override
            public void onResponse(Call<CustomerDetailsResponse> call, Response<CustomerDetailsResponse> response) {
                hideProgress();
                // A 401 refreshes the token and tells the user, without retrying the call.
                if (response.code() == 401) {
                    try {
                        TokenManager.refresh(context);
                        showAlert(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                if (response.isSuccessful() || response.body() != null) {
                    onCustomerDetailsLoaded(response.body());
                } else {
                    try {
                        // The error body is read as a CustomerDetailsResponse so the server's
                        // message reaches onCustomerDetailsLoaded; a parse failure shows its own
                        // message.
                        String json = response.errorBody().string();
                        ObjectMapper objectMapper = new ObjectMapper();
                        CustomerDetailsResponse dataResponse = objectMapper.readValue(json, CustomerDetailsResponse.class);
                        onCustomerDetailsLoaded(dataResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CustomerDetailsResponse> call, Throwable t) {
                hideProgress();
                // Network failures show a generic error and keep the current details.
                DialogUtils.showAlertDialog(
                        CustomerDetailsActivity.this,
                        R.string.dialog_title_error,
                        R.string.common_network_error_message);

            }
        });
    }

    /**
     * Order entry for customer-to-dealer orders, marked with FOR_DEALER_ORDER.
     */
    private Intent galriMexAddIntent() {
        Intent intent = new Intent(this, OrderAddActivity.class);
        intent.putExtra("IS_PRIMARY_ORDER", false);
        intent.putExtra("FOR_DEALER_ORDER", true);
        intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
        return intent;
    }

    /**
     * Builds the engagement from the stored record and the current position, then stores or sends
     * it. Duration is (check-out − check-in) / 1000 in seconds: 1,000,000 and 1,600,000 give 600.
     * If any part fails to parse, the times read so far are kept, and if both are still 0 the
     * duration is 0.
     */
    private void completeVisitEngagement() {
        //checkInTime and checkOutTime
        Long checkInTime = 0L;
        Long checkOutTime = 0L;
        String uuid = null;
        try {
            List<String> list = getVisitPreferenceParts();
            uuid = list.get(5);
            checkInTime = Long.parseLong(list.get(2));
            checkOutTime = Long.parseLong(list.get(6));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (engagement == null) {
            engagement = new EngagementDTO();
        }
        Long duration = (checkOutTime - checkInTime) / 1000;
        engagement.setDuration(duration);
        visitChronometer.stop();
        stopLongitude = longitude;
        stopLatitude = latitude;
        engagement.setCustomer(customer);
        engagement.setUser(UserPrefs.getUser(CustomerDetailsActivity.this));

        // A blank uuid leaves the engagement's xid as it was.
        if (CollectionUtils.hasText(uuid)) {
            engagement.setXid(uuid);
        }

        engagement.setDuration(duration);
        Calendar checkInCal = Calendar.getInstance();
        // The check-in timestamp is now minus the duration and check-out is now, not the stored
        // clock times.
        checkInCal.setTimeInMillis(System.currentTimeMillis() - (duration * 1000));
        engagement.setCheckInTime(DateUtils.formatTimestamp(checkInCal));
        Calendar checkOutCal = Calendar.getInstance();
        checkOutCal.setTimeInMillis(System.currentTimeMillis());
        engagement.setCheckOutTime(DateUtils.formatTimestamp(checkOutCal));

        // location info of start visit
        if (checkInLocation == null) {
            checkInLocation = new LocationDTO();
        }
        // Start coordinates from beginVisit or restoreVisitState; stop coordinates from the
        // current fix.
        checkInLocation.setLatitude(startLatitude);
        checkInLocation.setLongitude(startLongitude);
        engagement.setCheckInLocation(checkInLocation);
        // location info of end visit
        if (checkOutLocation == null) {
            checkOutLocation = new LocationDTO();
        }
        checkOutLocation.setLatitude(stopLatitude);
        checkOutLocation.setLongitude(stopLongitude);
        engagement.setCheckOutLocation(checkOutLocation);

        // The saveEngagement setting decides the path. Offline storage with a background worker is
        // used when it is true, and an immediate network submit when it is false. The online path
        // clears PREF_ENGAGEMENT only in onResult after success.
        if (saveEngagement) {
            saveEngagementOffline(engagement);
        } else {
            submitEngagementOnline(engagement);
        }
    }


    /**
     * History list for customer-to-dealer orders.
     */
    private Intent galriMexListIntent() {
        Intent intent = new Intent(this, OrderListActivity.class);
        intent.putExtra("IS_PRIMARY_ORDER", false);
        intent.putExtra("FOR_DEALER_ORDER", true);
        intent.putExtra("ORDER_TYPE", "ORDER_HISTORY_FROM_CUSTOMER");
        intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
        return intent;
    }

    /**
     * A zero age and the customer visit type are set before sending; the outcome comes back in
     * onResult under EngagementSubmitTask.requestCode.
     */
    private void submitEngagementOnline(EngagementDTO engagement) {
        engagement.setAgeBeforeRequest(0L);
        engagement.setVisitFor(VisitFor.VISIT_FOR_CUSTOMER.getName());
        EngagementSubmitTask task = new EngagementSubmitTask(CustomerDetailsActivity.this, this);
        task.submit(engagement);
    }


    /**
     * Visit history for this customer.
     */
    private Intent engagementListIntent() {
        Intent intent = new Intent(this, EngagementListActivity.class);
        intent.putExtra("IS_PRIMARY", false);
        intent.putExtra("VISIT_TYPE", "VISIT_HISTORY_FROM_CUSTOMER");
        intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
        return intent;
    }

    /**
     * Android 14 and later pair RECORD_AUDIO with the microphone foreground-service permission;
     * earlier versions pair it with external storage write. onRequestPermissionsResult reads both
     * results in this order.
     */
    private void requestAudioPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.FOREGROUND_SERVICE_MICROPHONE}, AUDIO_PERMISSION_REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, AUDIO_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Two organization codes open their own order list screens; all three targets receive the same
     * extras.
     */
    private Intent orderListIntent() {
        Intent intent = null;
        if (OrgCodes.isOrgCodeMatched(this, OrgCodes.AKIJ_PLASTICS)) {
            intent = new Intent(this, com.dalveno.generic.akijPlastics.ui.order.OrderListActivity.class);
        } else if (OrgCodes.isOrgCodeMatched(this, OrgCodes.AKIJ_FLOUR)) {
            intent = new Intent(this, com.dalveno.generic.akijFlour.ui.order.OrderListActivity.class);
        } else {
            intent = new Intent(this, OrderListActivity.class);

        }
        intent.putExtra("IS_PRIMARY_ORDER", false);
        intent.putExtra("ORDER_TYPE", "ORDER_HISTORY_FROM_CUSTOMER");
        intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
        return intent;
    }

    /**
     * Asks the settings API whether the high-accuracy request can be met, and shows the system
     * dialog when the user can fix it. The flag stays set until SUCCESS or a regained focus, so
     * repeated calls in between do nothing.
     */
    private void checkLocationSettings() {
        if (settingsRequestPending) {
            return;
        }
        settingsRequestPending = true;
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                Status status = locationSettingsResult.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        settingsRequestPending = false;
                        break;
                    // Settings that cannot be changed leave the flag set until focus returns.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // The dialog takes focus, and onWindowFocusChanged checks again once
                            // the user comes back.
                            status.startResolutionForResult(CustomerDetailsActivity.this, resolutionRequestCode);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Payment history for this customer.
     */
    private Intent paymentListIntent() {
        Intent intent = new Intent(this, PaymentListActivity.class);
        intent.putExtra("PAYMENT_TYPE", "PAYMENT_HISTORY_FROM_CUSTOMER");
        intent.putExtra("IS_PRIMARY", false);
        intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
        return intent;
    }


    /**
     * Request 2004 is the visit summary: REFRESH closes the screen, and a scan-code caller also
     * gets VISIT_COMPLETED. Request 1022 is the customer edit, where REFRESH reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 2004 && resultCode == RESULT_OK && intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String str = bundle.getString("COMMAND");
                if (CollectionUtils.isEqualText(str, "REFRESH")) {
                    if (fromScanCode) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("VISIT_COMPLETED", true);
                        setResult(RESULT_OK, returnIntent);
                    }
                    finish();
                }
            }
        }
        if (requestCode == 1022 && resultCode == RESULT_OK && intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String str = bundle.getString("COMMAND");
                if (CollectionUtils.isEqualText(str, "REFRESH")) {
                    loadCustomerDetails();
                }
            }
        }
        // Request 1111 is the location update entry; it reloads on any result code.
        if (requestCode == 1111) {

            loadCustomerDetails();
        }
    }

    /**
     * While this customer's visit is stored, back only shows a warning and the screen stays open.
     */
    @Override
    public void onBackPressed() {
        if (hasOngoingVisit()) {
            showMessageDialog(R.string.dialog_title_warning, getResources().getString(R.string.visit_add_exit_confirm));
        } else {
            finish();
        }
    }

    /**
     * Updates start only when fine or coarse location is granted; without either, latitude and
     * longitude keep their values.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (ContextCompat.checkSelfPermission(CustomerDetailsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(CustomerDetailsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Location updates are stopped before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        releaseLocationClient();
        super.onDestroy();
    }


    /**
     * Item id 0 is the sync action handled in onOptionsItemSelected; its icon is tinted black.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 0, 0, getResources().getString(R.string.common_sync)).setIcon(R.drawable.baseline_sync_white_36).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        Drawable drawable = menu.getItem(0).getIcon();
        if (drawable != null) {
            drawable.setColorFilter(ContextCompat.getColor(this, R.color.colorBlack), PorterDuff.Mode.SRC_IN);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each fix updates the position and the distance label. In the scan-code flow the first fix
     * hides progress and starts the visit, and actionHandled keeps later fixes from starting it
     * again.
     */
    @Override
    public void onLocationChanged(Location location) {
        try {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            updateDistanceDisplay();
            if (fromScanCode && !actionHandled) {
                hideProgress();
                startVisitWithChecks();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case 0: {
                loadCustomerDetails();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pairs with the registration in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(audioStopReceiver);
    }

    /**
     * Both results are needed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == AUDIO_PERMISSION_REQUEST_CODE && grantResults.length > 1) {
            // On Android 14 and later the second result is the microphone foreground-service
            // permission. With both granted, auto recording retries the whole start path, and
            // otherwise recording starts directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                boolean recordPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean storagePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                if (recordPermission && storagePermission) {
                    if (autoStartRecording) {
                        startVisitWithChecks();
                    } else {
                        startRecording();
                    }
                } else {
                    Toast.makeText(this, "Permission Denied for microphone service", Toast.LENGTH_LONG).show();
                }
            } else {
                boolean recordPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                // Android 11 to 13 treat the storage result as granted, so only the audio result
                // decides there.
                boolean mediaPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;

                if (recordPermission && mediaPermission) {
                    if (autoStartRecording) {
                        startVisitWithChecks();
                    } else {
                        startRecording();
                    }
                } else {
                    Toast.makeText(this, "Permission Denied for recording or storage", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * A successful engagement submit records the visit locally, clears the stored visit and shows
     * success. An ErrorResult throws and is only logged, so the record and its check-out time stay
     * and onResume offers the submit snackbar again.
     */
    @Override
    public void onResult(Result result) {
        if (result == null) return;
        if (CollectionUtils.isEqual(result.getRequestCode(), EngagementSubmitTask.requestCode)) {
            try {
                if (result.getData() instanceof ErrorResult) {
                    throw new Exception();
                }
                saveCustomerEngagement();
                PreferenceUtils.clearPreference(CustomerDetailsActivity.this, "PREF_ENGAGEMENT");

                showSuccessMessage(R.string.dialog_title_success, R.string.submit_successful);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (CollectionUtils.isEqual(result.getRequestCode(), CustomerApprovalTask.requestCode)) {
            try {
                if (result.getData() instanceof ErrorResult) {
                    throw new Exception();
                }
                // The data is the flag given to setIsApproved; approval keeps the screen and
                // reloads it, rejection closes it.
                boolean isApproved = ((boolean) result.getData());

                int message = R.string.approve_successful;
                DialogInterface.OnClickListener onClickListener = (dialog, which) -> onApproveConfirmed(dialog, which);
                if (!isApproved) {
                    message = R.string.reject_successful;
                    onClickListener = (dialog, which) -> onRejectConfirmed(dialog, which);
                }
                showActionDialog(R.string.dialog_title_success, message, onClickListener);

            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }
    }

    /**
     * A stored check-out time for this customer means a stopped but unsent visit, so the submit
     * snackbar shows; otherwise any running visit is restored.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getVisitStartTime() != null && hasOngoingVisit()) {
                showVisitSubmitSnackbar();
            } else {
                restoreVisitState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        IntentFilter filter = new IntentFilter("com.dalveno.generic.service.AUDIO_SERVICE_STOPPED");
        // Android 13 and later take an export flag; RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(audioStopReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(audioStopReceiver, filter);
        }
    }

    /**
     * Sends the resume action; resumeVisit already updated the state and controls.
     */
    private void resumeAudioService() {
        Intent intent = new Intent(CustomerDetailsActivity.this, AudioRecordingService.class);
        intent.setAction("RESUME_AUDIO_RECORDING_SERVICE");
        startService(intent);
    }

    /**
     * Opens the QR preview inside HomeActivity with the same middleware bundle as orderAddIntent.
     */
    private Intent generateQrIntent() {
        Intent intent = new Intent(this, HomeActivity.class);
        Bundle dataBundle = new Bundle();
        dataBundle.putSerializable("CUSTOMER_DETAILS_KEY", customer);
        MenuItem2 menuItem = new MenuItem2(R.string.customer_menu_generate_qr, R.drawable.ic_qr, R.id.dest_customer_qr_preview, dataBundle);
        Bundle bundle = new Bundle();
        bundle.putBoolean("AS_MIDDLEWARE", true);
        bundle.putSerializable("MIDDLEWARE_BUNDLE", menuItem);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Regaining focus clears the pending flag, so each return to the screen, such as after the
     * settings dialog, checks location settings again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && settingsRequestPending) {
            settingsRequestPending = false;
        }
        checkLocationSettings();
    }

    /**
     * Stores the engagement as JSON in an EngagementSelection, with the visit type in the note and
     * the check-out time in userId, then schedules the periodic visit worker. getVisitStartTime
     * must run before the preference is cleared, because it reads that preference.
     */
    private void saveEngagementOffline(EngagementDTO engagement) {
        Gson gson = new Gson();
        EngagementSelection engagementSelection = new EngagementSelection();
        String json = gson.toJson(engagement);
        engagementSelection.setTitle(json);
        engagementSelection.setNote(VisitFor.VISIT_FOR_CUSTOMER.getName());
        if (getVisitStartTime() != null) {
            engagementSelection.setUserId(getVisitStartTime());
        }
        EngagementSelectionDao dao = new EngagementSelectionDao(CustomerDetailsActivity.this);
        dao.save(engagementSelection);
        scheduleVisitWorker(CustomerDetailsActivity.this);
        showSuccessDialog(R.string.dialog_title_success, R.string.submit_successful);
        PreferenceUtils.clearPreference(CustomerDetailsActivity.this, "PREF_ENGAGEMENT");
        saveCustomerEngagement();
    }

    /**
     * Same pairing as requestAudioPermissions. Before Android 14, storage counts as granted from
     * Android 11 on, so only RECORD_AUDIO decides there.
     */
    public boolean hasAudioPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            int mediaPermission = ContextCompat.checkSelfPermission(CustomerDetailsActivity.this, Manifest.permission.FOREGROUND_SERVICE_MICROPHONE);
            int permission = ContextCompat.checkSelfPermission(CustomerDetailsActivity.this, Manifest.permission.RECORD_AUDIO);
            return mediaPermission == PackageManager.PERMISSION_GRANTED && permission == PackageManager.PERMISSION_GRANTED;
        } else {
            int mediaPermission = ContextCompat.checkSelfPermission(CustomerDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permission = ContextCompat.checkSelfPermission(CustomerDetailsActivity.this, Manifest.permission.RECORD_AUDIO);
            return (mediaPermission == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) && permission == PackageManager.PERMISSION_GRANTED;

        }
    }
}
