/*
 * Records a visit against an engagement that was already started, then sends it out as an
 * engagement. The view model supplies visit types, statuses and the field keys of the chosen type.
 * The screen turns them into spinners and inflated input rows, and each row keeps its value in the
 * view model through putExtra and getExtra. Fused location updates hold the latest coordinates,
 * which become the check-out location, while check-in data comes from the comma-separated
 * "PREF_ENGAGEMENT" preference. On submit, the online path uploads attachments and audio one after
 * another, and then one of three tasks chosen by visitFor sends the engagement, whose result comes
 * back in onResult; the offline path stores the engagement as JSON and schedules a periodic
 * worker.
 */
package com.dalveno.generic.ui.visit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import base.BaseActivity;

import app.visit.EngagementSelection;
import app.visit.VisitViewModel;

import util.CollectionUtils;
import util.DateUtils;
import util.DialogUtils;
import util.PreferenceUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.LocationDTO;
import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.dto.VisitFieldDTO;
import com.dalveno.generic.dto.VisitImageDTO;
import com.dalveno.generic.workmanager.VisitWorker;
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
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import model.FieldType;
import model.OrderSetting;
import model.VisitFor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import model2.CustomerEngagement;
import data.FileAttachment;
import data.ImageAttachment;

import dao.CustomerEngagementDao;
import dao.EngagementSelectionDao;

import entity.Site;
import entity.VisitEntity;
import entity.VisitKey;
import entity.VisitStatusEntity;

import mapper.SiteMapper;
import app.visittype.mapper.VisitStatusMapper;
import app.visittype.mapper.VisitTypeFieldMapper;
import app.visittype.mapper.VisitTypeMapper;

import databinding.BooleanInputLayoutBinding;
import databinding.FileLayoutBinding;
import databinding.ImageAddLayoutBinding;
import databinding.TextInputLayoutBinding;

import app.common.AppPrefs;
import app.common.FileCallback;
import app.common.FilePicker;
import app.common.PhotoCallback;
import app.common.PhotoManager;
import app.common.PreferenceHelper;
import app.common.UserPrefs;

import app.upload.FileUploader;
import presenter.engagement.EngagementSavePresenter;
import engagement.api.EngagementSubmitTask;
import app.engagement.EngagementAddTask;

/**
 * Serves as its own Google API connection callback, location listener and result listener for the
 * submit tasks, so all of those callbacks arrive on this instance.
 */
public class VisitAddActivity extends BaseActivity
    implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        ResultListener {

  private VisitViewModel viewModel;
  private GoogleApiClient googleApiClient;
  private LocationRequest locationRequest;
  private String visitFor;
  private DistributorDTO distributor;
  private CustomerDTO customer;
  private Site site;
  private Button submitButton;
  private Button nothingToSubmitButton;
  private PhotoManager imageHelper;
  private FilePicker audioRecorder;
  private Spinner visitTypeSpinner;
  private Spinner visitStatusSpinner;
  private EditText descriptionEditText;
  /**
   * Stays 0.0 until the first fix arrives. If neither location permission is granted, no updates
   * are requested and both coordinates stay 0.0.
   */
  private Double latitude = 0.0D;
  private Double longitude = latitude;
  private LinearLayout fieldLayout;
  private List<VisitImageDTO> imageList = new ArrayList<>();
  private List<ImageView> imageViews = new ArrayList<>();
  /**
   * Set while a settings check or its resolution prompt is pending, so requestLocationSettings
   * does not start a second one. It is cleared on SUCCESS or when the window regains focus.
   */
  private boolean locationResolving = false;
  /**
   * Request code passed to startResolutionForResult. onActivityResult does not handle it; the next
   * check runs from onWindowFocusChanged instead.
   */
  private final int resolutionRequestCode = 104;
  /**
   * Set by submitEngagement to "PREF_ENGAGEMENT" and used there as the key removed after an
   * offline save.
   */
  String prefKey = "";
  private LinearLayout mainBodyLayout;
  /**
   * Size of the visit type list including the leading placeholder, so 2 means exactly one real
   * type. hasVisitData uses it to ignore the automatic selection of that single type.
   */
  private int visitTypeCount = 0;
  /**
   * When true, updateViews hides the nothing-to-submit button and updateSubmitButtonVisibility
   * leaves it hidden.
   */
  private boolean summaryRequired;
  /**
   * When true, submitting stores the engagement locally for the worker instead of uploading
   * attachments and sending it now.
   */
  private boolean saveEngagement;
  private LocationDTO checkOutLocation;
  private double checkOutLatitude;
  private double checkOutLongitude;
  /**
   * Holds the local audio path found by uploadAudioOrSubmit, then the server id as text once
   * onAudioUploaded succeeds. When it is null, submitEngagement falls back to the path stored
   * under the xid.
   */
  String audioPath = null;
  /**
   * When true, buildEngagementDto leaves visit info null, so the engagement goes out without any
   * visit details.
   */
  private boolean skipVisit = false;

  @Override
  public void onBackPressed() {
    // A back press never leaves directly; the confirmation dialog decides.
    showExitConfirmDialog(
        R.string.dialog_title_warning, getResources().getString(R.string.visit_add_exit_confirm));
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Focus returns when a resolution prompt closes, so the flag is cleared here to let the check
    // below run again. Losing focus while the prompt is open leaves the flag set, and the check
    // returns at once. Example: the user declines the prompt, focus comes back, the flag clears
    // and the prompt appears again.
    if (hasFocus && locationResolving) {
      locationResolving = false;
    }
    requestLocationSettings();
  }

  private void populateVisitStatus(List<VisitStatusEntity> list) {
    if (list == null) list = new ArrayList<>();
    // Refers to the same list that receives the placeholder below, so spinner positions match
    // indexes in c. Choosing position 0 passes null to selectSummary.
    final List<VisitStatusEntity> c = list;
    List<String> summaries = new ArrayList<>();
    // A null placeholder is put at index 0 unless one is already there, so a list delivered again
    // is not padded twice. Position 0 then means nothing was chosen, which validateVisit and
    // hasVisitData rely on.
    if (list.isEmpty() || !(list.get(0) == null)) list.add(0, null);
    for (VisitStatusEntity t_ : list) {
      String title = "";
      if (t_ == null) title = getResources().getString(R.string.visit_status_select);
      else title = t_.getName();
      summaries.add(title);
    }
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(
            VisitAddActivity.this,
            android.R.layout.simple_spinner_dropdown_item,
            summaries);
    visitStatusSpinner.setAdapter(adapter);
    // Each delivery resets the spinner to the placeholder and drops any earlier choice.
    visitStatusSpinner.setSelection(0);
    visitStatusSpinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {

          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            viewModel.selectSummary(c.get(position));
            updateSubmitButtonVisibility();
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
        });
  }

  private void populateVisitTypes(List<VisitEntity> list) {
    if (list == null) list = new ArrayList<>();
    // Uses the same placeholder rule as the status list. ids also gets a null at index 0, so
    // indexOf results line up with spinner positions.
    if (list.isEmpty() || !(list.get(0) == null)) list.add(0, null);
    final List<VisitEntity> c = list;
    List<Long> ids = new ArrayList<>();
    List<String> types = new ArrayList<>();
    for (VisitEntity u_ : list) {
      String title = "";
      if (u_ == null) {
        ids.add(null);
        title = getResources().getString(R.string.visit_type_select);
      } else {
        ids.add(u_.getId());
        title = u_.getName();
        title = DialogUtils.getDisplayName(this, title);
      }
      types.add(title);
    }
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(
            VisitAddActivity.this,
            android.R.layout.simple_spinner_dropdown_item,
            types);
    visitTypeSpinner.setAdapter(adapter);
    int position = 0;
    // Restores the earlier selection by id after a new list arrives, since the entity objects may
    // differ.
    if (viewModel.getSelectedVisit().getValue() != null) {
      Long selectedID = viewModel.getSelectedVisit().getValue().getId();
      position = DialogUtils.indexOf(ids, selectedID);
    }
    // With exactly one real type (a size of 2 counting the placeholder), that type is selected
    // automatically, overriding any restored position.
    if (list.size() == 2) {
      position = 1;
    }
    visitTypeCount = list.size();
    visitTypeSpinner.setSelection(position);
    visitTypeSpinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 passes null and clears the selection. The selected-type observer then
            // loads field keys for the new value.
            viewModel.selectVisit(c.get(position));
            updateSubmitButtonVisibility();
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
        });
  }

  @Override
  public void onConnected(Bundle arg0) {
    // Updates start only once the client has connected and fine or coarse permission is granted;
    // otherwise the coordinates keep their defaults.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
      // Updates arrive at the 10-second interval set in setupLocationClient, and onDestroy removes
      // them.
      LocationServices.FusedLocationApi.requestLocationUpdates(
          googleApiClient, locationRequest, this);
    }
  }

  @Override
  public void onConnectionSuspended(int cause) {}

  @Override
  public void onConnectionFailed(ConnectionResult arg0) {}

  @Override
  protected void onDestroy() {
    // Updates are removed first, while the client is still connected; the client is then
    // disconnected in every case.
    if (googleApiClient != null) {
      if (googleApiClient.isConnected()) {
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
      }
      googleApiClient.disconnect();
    }
    super.onDestroy();
  }

  @Override
  public void onLocationChanged(Location location) {
    try {
      // Each fix overwrites the stored pair, so the last fix before submit becomes the check-out
      // location.
      latitude = location.getLatitude();
      longitude = location.getLongitude();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing or empty engagement preference means no visit was started. The dialog's OK hands
    // that back to the caller and finishes.
    boolean notStarted = CollectionUtils.isEmpty(readEngagementPrefs());
    if (notStarted) {
      showAlertDialog(
          R.string.dialog_title_error,
          R.string.visit_start_first_validation,
          this::onNotStartedDialogOk);
    }
  }

  @Override
  protected void setContentLayout() {
    this.setContentView(R.layout.activity_visit_add);
  }

  @Override
  protected void setupObservers() {
    // Choosing a type triggers loadVisitIds, and the resulting key list re-renders the field rows
    // through renderFields.
    observeVisitTypes(viewModel.getVisits());
    observeVisitType(viewModel.getSelectedVisit());
    observeFields(viewModel.getVisitIds());
    observeVisitStatus(viewModel.getSummaries());
  }

  @Override
  public void onResult(Result result) {
    if (result == null) return;
    // There are three result kinds: a distributor save matched by key, a customer submit matched
    // by request code and a project add matched by key. An ErrorResult jumps to the catch, so the
    // engagement preference stays and no success dialog appears.
    if (CollectionUtils.isEqual(result.getKey(), EngagementSavePresenter.requestCode)) {
      try {
        if (result.getData() instanceof ErrorResult) {
          throw new Exception();
        }
        PreferenceUtils.remove(this, "PREF_ENGAGEMENT");
        AppPrefs.clearAudioAndVisit(this);
        showMessageDialog(R.string.dialog_title_success, R.string.submit_successful);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else if (CollectionUtils.isEqual(result.getRequestCode(), EngagementSubmitTask.requestCode)) {
      try {
        if (result.getData() instanceof ErrorResult) {
          throw new Exception();
        }
        // Slot 5 of the engagement preference is the key under which the audio path is stored. The
        // file is deleted and that key cleared along with the engagement data, then a local
        // customer visit record is written.
        List<String> data = readEngagementPrefs();
        String date = "";
        if (data != null && data.size() > 5) date = data.get(5);
        deleteAudioFile(date);
        PreferenceUtils.remove(this, "PREF_ENGAGEMENT");
        AppPrefs.clearAudioAndVisit(this);
        PreferenceUtils.clearValue(this, date);
        sendCustomerVisitData();
        showMessageDialog(R.string.dialog_title_success, R.string.submit_successful);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else if (CollectionUtils.isEqual(result.getKey(), EngagementAddTask.requestCode)) {
      try {
        if (result.getData() instanceof ErrorResult) {
          throw new Exception();
        }
        PreferenceUtils.remove(this, "PREF_ENGAGEMENT");
        AppPrefs.clearAudioAndVisit(this);
        showMessageDialog(R.string.dialog_title_success, R.string.submit_successful);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  protected void initialize() {
    super.initialize();
    setupLocationClient();
  }

  @Override
  protected void initData() {
    super.initData();
    // Without extras, visitFor stays null, and submitEngagement then matches no target and sends
    // nothing.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      visitFor = extras.getString("VISIT_FOR", "");
      viewModel.setVisitFor(visitFor);
      distributor = (DistributorDTO) extras.getSerializable("DISTRIBUTOR_DETAILS_KEY");
      customer = (CustomerDTO) extras.getSerializable("CUSTOMER_DETAILS_KEY");
      site = (Site) extras.getSerializable("site");
    }
    // Both lists reach the spinners through the observers registered in setupObservers.
    viewModel.loadVisits();
    viewModel.loadSummaries();
  }

  @Override
  protected void setupListeners() {
    super.setupListeners();
    submitButton.setOnClickListener(this::onSubmitClick);
    nothingToSubmitButton.setOnClickListener(this::onNothingToSubmitClick);
    descriptionEditText.addTextChangedListener(
        new TextWatcher() {

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitButtonVisibility();
          }

          @Override
          public void afterTextChanged(Editable s) {}
        });
  }

  @Override
  protected void loadSettings() {
    super.loadSettings();
    // Read once here. The required-summary flag controls the nothing-to-submit button, and the
    // save flag chooses between online and offline submission.
    summaryRequired =
        PreferenceHelper.getPreferenceBoolean(
            this, OrderSetting.VISIT_SUMMARY_IS_REQUIRED_WITH_ENGAGEMENT);
    saveEngagement =
        PreferenceHelper.getPreferenceBooleanWithDefault(this, OrderSetting.SAVE_ENGAGEMENT, false);
  }

  @Override
  protected void initUi() {
    super.initUi();
  }

  @Override
  protected void initHelpers() {
    super.initHelpers();
    this.audioRecorder = new FilePicker(this);
    imageHelper = new PhotoManager(this, null);
  }

  @Override
  protected void initViewModel() {
    super.initViewModel();
    viewModel = new ViewModelProvider(this).get(VisitViewModel.class);
  }

  @Override
  protected void initViews() {
    super.initViews();
    fieldLayout = findViewById(R.id.ll_field);
    submitButton = findViewById(R.id.btn_visit_submit);
    nothingToSubmitButton = findViewById(R.id.btn_nothing_to_submit);
    visitTypeSpinner = findViewById(R.id.spinner_visit_type);
    visitStatusSpinner = findViewById(R.id.spinner_visit_status);
    descriptionEditText = findViewById(R.id.et_visit_description);
    mainBodyLayout = findViewById(R.id.ll_main_body);
  }

  @Override
  protected void updateViews() {
    super.updateViews();
    // Hidden when a summary is required, so the user must fill in the visit instead of skipping
    // it.
    setViewVisibility(nothingToSubmitButton, !summaryRequired);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Camera and gallery results go to the photo helper and file picks go to the file helper. Each
    // result is ignored unless it is RESULT_OK, and a gallery result also needs data.
    if (requestCode == 901) {
      if (resultCode == Activity.RESULT_OK) {
        if (imageHelper != null) imageHelper.handleCameraResult();
      }
    } else if (requestCode == 902) {
      if (resultCode == Activity.RESULT_OK && data != null) {
        if (imageHelper != null) imageHelper.handleGalleryResult(data);
      }
    } else if (requestCode == 951) {
      if (resultCode == Activity.RESULT_OK) {
        if (audioRecorder != null) audioRecorder.handleResult(data);
      }
    }
  }

  private void submitCustomerEngagement(EngagementDTO engagement) {
    // visitFor is set on the DTO here just before sending. The outcome arrives in the matching
    // branch of onResult.
    engagement.setVisitFor(VisitFor.VISIT_FOR_CUSTOMER.getName());
    new EngagementSubmitTask(this, this).submit(engagement);
  }

  private void submitProjectEngagement(EngagementDTO engagement) {
    engagement.setVisitFor(VisitFor.VISIT_FOR_PROJECT.getName());
    new EngagementAddTask(this, this).addEngagement(engagement);
  }

  private void submitDistributorEngagement(EngagementDTO engagement) {
    engagement.setVisitFor(VisitFor.VISIT_FOR_DISTRIBUTOR.getName());
    new EngagementSavePresenter(this, this).save(engagement);
  }

  private void submitEngagement() {
    List<String> values = readEngagementPrefs();
    EngagementDTO engagement = buildEngagementDto(values);
    String audioFile = audioPath;
    // When no audio was uploaded in this pass, the value stored under the engagement's xid is
    // used, which may still be a local path.
    if (audioFile == null) audioFile = AppPrefs.getString(this, engagement.getXid());
    engagement.setAudioRecording(audioFile);
    prefKey = "PREF_ENGAGEMENT";
    // Online, each branch sends the engagement and returns, leaving removal of the preference to
    // onResult on success. Offline, it stores the DTO, schedules the worker and falls through to
    // remove the preference here. Only the customer branch also writes a local customer visit
    // record.
    if (CollectionUtils.isSame(visitFor, VisitFor.VISIT_FOR_DISTRIBUTOR.getName())) {
      if (!saveEngagement) {
        submitDistributorEngagement(engagement);
        return;
      } else {
        saveEngagementOffline(engagement, VisitFor.VISIT_FOR_DISTRIBUTOR.getName());
        scheduleVisitWorker(this);
        showMessageDialog(R.string.dialog_title_success, R.string.submit_successful);
      }
    } else if (CollectionUtils.isSame(visitFor, VisitFor.VISIT_FOR_CUSTOMER.getName())) {
      if (!saveEngagement) {
        submitCustomerEngagement(engagement);
        return;
      } else {
        saveEngagementOffline(engagement, VisitFor.VISIT_FOR_CUSTOMER.getName());
        scheduleVisitWorker(this);
        showMessageDialog(R.string.dialog_title_success, R.string.submit_successful);
        sendCustomerVisitData();
      }
    } else if (CollectionUtils.isSame(visitFor, VisitFor.VISIT_FOR_PROJECT.getName())) {
      if (!saveEngagement) {
        submitProjectEngagement(engagement);
        return;
      } else {
        saveEngagementOffline(engagement, VisitFor.VISIT_FOR_PROJECT.getName());
        scheduleVisitWorker(this);
        showMessageDialog(R.string.dialog_title_success, R.string.submit_successful);
      }
    } else {
      // An unknown visitFor sends nothing and keeps the preference.
      return;
    }
    PreferenceUtils.remove(this, prefKey);
  }

  private void requestLocationSettings() {
    // A pending check or prompt blocks new ones until SUCCESS or a regained focus clears the flag.
    if (locationResolving) return;
    locationResolving = true;
    LocationSettingsRequest.Builder builder =
        new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
    builder.setAlwaysShow(true);
    PendingResult<LocationSettingsResult> result =
        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
    result.setResultCallback(
        new ResultCallback<LocationSettingsResult>() {
          @Override
          public void onResult(LocationSettingsResult result) {
            final Status status = result.getStatus();
            // Any status other than the two handled below leaves locationResolving set until focus
            // returns.
            switch (status.getStatusCode()) {
              case LocationSettingsStatusCodes.SUCCESS:
                locationResolving = false;
                break;
              case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                  // Shows the system prompt to turn on location. Its answer is not read here; the
                  // next focus change starts a fresh check.
                  status.startResolutionForResult(
                      VisitAddActivity.this, resolutionRequestCode);
                } catch (IntentSender.SendIntentException e) {
                  e.printStackTrace();
                }
                break;
            }
          }
        });
  }

  private void setupLocationClient() {
    locationRequest = LocationRequest.create();
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    // Interval and fastest interval are both 10 × 1000 = 10,000 ms, so fixes come about every 10
    // seconds.
    locationRequest.setInterval(10 * 1000);
    locationRequest.setFastestInterval(10 * 1000);
    googleApiClient =
        new GoogleApiClient.Builder(this)
            .addApi(LocationServices.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build();
    // The connection completes asynchronously, and location updates start in onConnected.
    googleApiClient.connect();
  }

  private void saveEngagementOffline(EngagementDTO engagement, String visitFor) {
    List<String> values = readEngagementPrefs();
    Long userId = null;
    try {
      // Slot 6 is parsed as the user id. A missing or non-numeric value leaves it null, and the
      // record is saved without one.
      if (CollectionUtils.isNotEmpty(values)) userId = Long.parseLong(values.get(6));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    Gson gson = new Gson();
    String json = gson.toJson(engagement);
    EngagementSelection selection = new EngagementSelection();
    // The whole DTO goes into the title as JSON and the target kind into the note, so the worker
    // has everything it needs to send it later.
    selection.setTitle(json);
    selection.setNote(visitFor);
    if (userId != null) selection.setUserId(userId);
    new EngagementSelectionDao(this).save(selection);
  }

  private void scheduleVisitWorker(Context context) {
    Constraints constraints =
        new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
    // 15 minutes is WorkManager's minimum periodic interval. REPLACE under a fixed unique name
    // keeps a single schedule however many visits are saved, and each run waits for a network
    // connection.
    PeriodicWorkRequest workRequest =
        new PeriodicWorkRequest.Builder(VisitWorker.class, 15, TimeUnit.MINUTES)
            .setConstraints(constraints)
            .build();
    WorkManager.getInstance(context)
        .enqueueUniquePeriodicWork("visit_add_worker", ExistingPeriodicWorkPolicy.REPLACE, workRequest);
  }

  private void submitVisit() {
    // Clears a skip flag left over from an earlier nothing-to-submit tap.
    skipVisit = false;
    if (validateVisit()) {
      // Online, attachments are uploaded first so their server ids replace local paths. Offline,
      // the engagement is built with local paths as field values.
      if (!saveEngagement) uploadNextAttachment();
      else submitEngagement();
    }
  }

  private void onSubmitClick(View view) {
    submitVisit();
  }

  private void onNothingToSubmitClick(View view) {
    skipVisitSubmit();
  }

  /**
   * Reports through VISIT_NOT_STARTED that no engagement had begun, then closes the screen.
   */
  private void onNotStartedDialogOk(DialogInterface dialog, int which) {
    Intent intent = new Intent();
    intent.putExtra("VISIT_NOT_STARTED", true);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  /**
   * File rows pick through the file picker, and the picker hands the chosen attachment to the
   * row's callback.
   */
  private void onAudioPickClick(FileCallback callback, View view) {
    audioRecorder.pickFile(callback);
  }

  private void onImageCameraClick(PhotoCallback callback, View view) {
    imageHelper.takePictureWithCallback(callback);
  }

  private void onImageGalleryClick(PhotoCallback callback, View view) {
    imageHelper.pickImageWithCallback(callback);
  }

  public void observeVisitStatus(LiveData<List<VisitStatusEntity>> liveData) {
    liveData.observe(this, this::populateVisitStatus);
  }

  private void observeVisitType(LiveData<VisitEntity> liveData) {
    // Every change of the selected type, including a null one, is passed straight to loadVisitIds.
    liveData.observe(this, viewModel::loadVisitIds);
  }

  private void observeVisitTypes(LiveData<List<VisitEntity>> liveData) {
    liveData.observe(this, this::populateVisitTypes);
  }

  private void observeFields(LiveData<List<VisitKey>> liveData) {
    liveData.observe(this, this::renderFields);
  }

  private void sendCustomerVisitData() {
    CustomerEngagementDao repo = new CustomerEngagementDao(VisitAddActivity.this);
    CustomerEngagement customerVisitDTO = new CustomerEngagement();
    // With no customer, the record is saved with neither customer nor date set.
    if (customer != null) {
      customerVisitDTO.setCustomer(customer);
      customerVisitDTO.setDate(DateUtils.formatDate(Calendar.getInstance()));
    }
    repo.save(customerVisitDTO);
  }

  private void uploadNextAttachment() {
    List<VisitKey> visitIds = viewModel.getVisitIds().getValue();
    if (CollectionUtils.isNotEmpty(visitIds)) {
      for (VisitKey id : visitIds) {
        // Finds the first image, camera or file field whose attachment has no server id but has a
        // local path, starts its upload and returns. onImageUploaded stores the id and calls back
        // here. Example: with two local images, pass 1 uploads the first, pass 2 skips it because
        // its id is set and uploads the second, and pass 3 finds none and moves on to the audio.
        if (id == null) continue;
        boolean b1 = CollectionUtils.isSame(id.getType(), FieldType.IMAGE.getName());
        boolean b2 = CollectionUtils.isSame(id.getType(), FieldType.FILE.getName());
        boolean b3 = CollectionUtils.isSame(id.getType(), FieldType.CAMERA.getName());
        if (b2 || b1 || b3) {
          Object object = viewModel.getExtra(id);
          if (object == null) continue;
          String localPath = null;
          // A value whose class does not match its field type produces no path and is skipped.
          if (b2 && object instanceof FileAttachment) {
            FileAttachment file = (FileAttachment) object;
            if (file.getId() == null) localPath = file.getPath();
          } else if ((b1 || b3) && object instanceof ImageAttachment) {
            ImageAttachment image = (ImageAttachment) object;
            if (image.getId() == null) localPath = image.getPath();
          }
          if (CollectionUtils.isEmpty(localPath)) continue;
          // Copies captured by the upload callback, which needs them to store the returned id on
          // the right attachment.
          boolean finalB2 = b2;
          boolean finalB = b1;
          boolean finalB3 = b3;
          FileUploader fileUploader =
              new FileUploader(
                  this,
                  result ->
                      onImageUploaded(
                          finalB2,
                          object, id, finalB, finalB3, result));
          // Compression is turned on for every upload here, for files as well as images.
          fileUploader.setCompressImage(true).uploadFile(localPath);
          return; // call it for one image/file, then call for the next from it's on-corresponding callback
        }
      }
    }
    uploadAudioOrSubmit();
  }

  /**
   * The audio path is looked up under the xid in slot 5. With no stored path, the engagement is
   * submitted at once. With an existing file, the audio is uploaded first and the submit happens
   * in onAudioUploaded. A stored path whose file is gone is dropped, and the engagement is
   * submitted without audio.
   */
  private void uploadAudioOrSubmit() {
    List<String> values = readEngagementPrefs();
    audioPath = AppPrefs.getString(this, values != null && values.size() > 5 ? values.get(5) : "");
    if (audioPath == null) {
      submitEngagement();
    } else if (new File(audioPath).exists()) {
      FileUploader fileUploader = new FileUploader(this, this::onAudioUploaded);
      fileUploader.setProgressVisible(true).setCompressImage(false).uploadFile(audioPath);
    } else {
      PreferenceUtils.remove(this, values.get(5));
      audioPath = null;
      submitEngagement();
    }
  }

  private void onImageUploaded(boolean isFile, Object object, VisitKey id, boolean b1, boolean b3, Result result) {
    try {
      // On an error nothing more is uploaded and nothing is submitted. A later submit skips
      // attachments that already have ids, because those ids stay in the view model.
      if (result.getData() instanceof ErrorResult) {
        throw new Exception();
      }
      // A successful result must hold the new server id as a Long; any other type throws into the
      // catch and ends the chain.
      Long submittedId = (Long) result.getData();
      if (isFile && (object instanceof FileAttachment)) {
        FileAttachment file = (FileAttachment) object;
        file.setId(submittedId);
        viewModel.putExtra(id, file);
      } else if ((b1 || b3) && object instanceof ImageAttachment) {
        ImageAttachment image = (ImageAttachment) object;
        image.setId(submittedId);
        viewModel.putExtra(id, image);
      }
      uploadNextAttachment();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void onAudioUploaded(Result result) {
    try {
      if (result.getData() instanceof ErrorResult) {
        throw new Exception();
      }
      if (result.getData() instanceof Long) {
        Long id = (Long) result.getData();
        // From here on audioPath carries the server id, which submitEngagement sends as the audio
        // recording. A result that is neither an error nor a Long does nothing.
        audioPath = String.valueOf(id);
        submitEngagement();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The checks run in order and stop at the first failure: visit type, then status placeholder,
   * then description, then each required field that has no value in the view model.
   */
  private boolean validateVisit() {
    if (viewModel.getSelectedVisit().getValue() == null) {
      showErrorMessage(getString(R.string.visit_validation_visit_type));
      return false;
    } else if (visitStatusSpinner.getSelectedItemPosition() == 0) {
      showErrorMessage(getString(R.string.visit_validation_visit_status));
      return false;
    } else if (CollectionUtils.isEmpty(descriptionEditText.getText().toString())) {
      showErrorMessage(getString(R.string.visit_validation_visit_description));
      return false;
    } else {
      List<VisitKey> visitIds = viewModel.getVisitIds().getValue();
      if (CollectionUtils.isNotEmpty(visitIds)) {
        for (VisitKey id : visitIds) {
          if (id == null) continue;
          // Only a null value fails. The toast names the field by its title.
          if (CollectionUtils.isTrue(id.getRequired()) && viewModel.getExtra(id) == null) {
            DialogUtils.showToast(
                this,
                DialogUtils.getString(
                    this, R.string.validation_please_set_tv, id.getTitle()));
            return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * Returns true only when a path is stored under the key and that file existed and was deleted.
   */
  private boolean deleteAudioFile(String key) {
    String filePath = AppPrefs.getString(this, key);
    if (filePath != null) {
      File file = new File(filePath);
      if (file.exists()) return file.delete();
    }
    return false;
  }

  private VisitDTO buildVisitDto() {
    // The current fix is copied as the check-out location at the moment the DTO is built.
    checkOutLongitude = longitude;
    checkOutLatitude = latitude;
    VisitDTO dto = new VisitDTO();
    dto.setVisitFor(visitFor);
    dto.setDistributor(distributor);
    dto.setCustomer(customer);
    dto.setProject(SiteMapper.toDto(site));
    dto.setNote(descriptionEditText.getText().toString());
    dto.setVisitType(VisitTypeMapper.toDto(viewModel.getSelectedVisit().getValue()));
    dto.setVisitStatus(VisitStatusMapper.toDto(viewModel.getSelectedSummary().getValue()));
    dto.setImageList(imageList);
    List<String> values = readEngagementPrefs();
    // Slot 3 is read as longitude and slot 4 as latitude. Too few slots or non-numeric text
    // throws, and buildEngagementDto catches it.
    Double checkInLongitude = Double.parseDouble(values.get(3));
    Double checkInLatitude = Double.parseDouble(values.get(4));
    LocationDTO checkInLocation = new LocationDTO();
    checkInLocation.setLatitude(checkInLatitude);
    checkInLocation.setLongitude(checkInLongitude);
    dto.setCheckInLocation(checkInLocation);
    // The object is created once and reused across builds; only its coordinates are overwritten.
    if (checkOutLocation == null) checkOutLocation = new LocationDTO();
    checkOutLocation.setLatitude(checkOutLatitude);
    checkOutLocation.setLongitude(checkOutLongitude);
    dto.setCheckOutLocation(checkOutLocation);
    List<VisitKey> visitIds = viewModel.getVisitIds().getValue();
    if (CollectionUtils.isNotEmpty(visitIds)) {
      List<VisitFieldDTO> fieldList = new ArrayList<>();
      for (VisitKey id : visitIds) {
        if (id == null) continue;
        Object object = viewModel.getExtra(id);
        if (object != null) {
          VisitFieldDTO fieldDTO = new VisitFieldDTO();
          fieldDTO.setId(viewModel.getExtraId(id));
          fieldDTO.setField(VisitTypeFieldMapper.toFieldDto(id));
          String value = null;
          String description = null;
          // Uploaded files and images send their server id as the value, and those not yet
          // uploaded send their local path. Other values send toString(), such as "true" for a
          // boolean row. Only files carry a description; the others get an empty one.
          if (CollectionUtils.isSame(id.getType(), FieldType.FILE.getName())
              && object instanceof FileAttachment) {
            FileAttachment file = (FileAttachment) object;
            value = file.getPath();
            if (file.getId() != null) value = file.getId().toString();
            description = file.getDescription();
          } else if ((CollectionUtils.isSame(id.getType(), FieldType.IMAGE.getName())
                  || CollectionUtils.isSame(id.getType(), FieldType.CAMERA.getName()))
              && object instanceof ImageAttachment) {
            ImageAttachment image = (ImageAttachment) object;
            value = image.getPath();
            if (image.getId() != null) value = image.getId().toString();
          } else {
            value = object.toString();
          }
          fieldDTO.setValue(value);
          fieldDTO.setFieldDescription(CollectionUtils.nullToEmpty(description));
          fieldList.add(fieldDTO);
        }
      }
      dto.setFieldList(fieldList);
    }
    return dto;
  }

  private EngagementDTO buildEngagementDto(List<String> values) {
    EngagementDTO dto = new EngagementDTO();
    try {
      // With no engagement preference, an empty DTO is returned. A parse failure below is caught,
      // and the DTO comes back filled only up to that point.
      if (!CollectionUtils.isNotEmpty(values)) return dto;
      dto.setDistributor(distributor);
      dto.setCustomer(customer);
      dto.setUser(UserPrefs.getUser(this));
      checkOutLongitude = longitude;
      checkOutLatitude = latitude;
      // Example: slot 2 = 1,000,000 and slot 6 = 1,600,000 give (1,600,000 − 1,000,000) / 1000 =
      // 600 seconds.
      long checkInMillis = Long.parseLong(values.get(2));
      long checkOutMillis = Long.parseLong(values.get(6));
      long duration = (checkOutMillis - checkInMillis) / 1000; // in seconds
      dto.setDuration(duration);
      // The age is the number of whole seconds between slot 6 and now.
      long startedMilliSeconds = Long.parseLong(values.get(6));
      long dataAge =
          (System.currentTimeMillis() - startedMilliSeconds) / 1000; // in seconds
      dto.setAgeBeforeRequest(dataAge);
      Calendar checkInTime = Calendar.getInstance();
      // Check-in time is recomputed as now minus the duration. With a duration of 600 and a
      // current time T, it is T − 600,000 ms; check-out time is T.
      long calculatedCheckInMillis = System.currentTimeMillis() - (duration * 1000L);
      checkInTime.setTimeInMillis(calculatedCheckInMillis);
      dto.setCheckInTime(DateUtils.formatDateTime(checkInTime));
      Calendar checkOutTime = Calendar.getInstance();
      checkOutTime.setTimeInMillis(System.currentTimeMillis());
      dto.setCheckOutTime(DateUtils.formatDateTime(checkOutTime));
      Double checkInLongitude = Double.parseDouble(values.get(3));
      Double checkInLatitude = Double.parseDouble(values.get(4));
      // Slot 5 is the xid, which is also the key for the stored audio path.
      String xid = values.get(5);
      dto.setXid(xid);
      LocationDTO checkInLocation = new LocationDTO();
      checkInLocation.setLatitude(checkInLatitude);
      checkInLocation.setLongitude(checkInLongitude);
      dto.setCheckInLocation(checkInLocation);
      LocationDTO checkOutLocation = new LocationDTO();
      checkOutLocation.setLatitude(checkOutLatitude);
      checkOutLocation.setLongitude(checkOutLongitude);
      dto.setCheckOutLocation(checkOutLocation);
      dto.setProject(SiteMapper.toDto(site));
      // Skipping sends no visit info. Otherwise buildVisitDto reads the form, the field values and
      // the current location.
      if (skipVisit) dto.setVisitInfo(null);
      else dto.setVisitInfo(buildVisitDto());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return dto;
  }

  private List<String> readEngagementPrefs() {
    String values = PreferenceUtils.getString(this, "PREF_ENGAGEMENT", null);
    // Returns null when the preference is missing, and otherwise a fixed-size list of its
    // comma-separated parts; for example, "a,b" gives ["a", "b"].
    return values != null ? Arrays.asList(values.split(",")) : null;
  }

  /**
   * Submits without validation. The flag stays set until Submit is tapped.
   */
  private void skipVisitSubmit() {
    skipVisit = true;
    // Online, the attachment uploads are skipped because no visit info is sent, and the flow goes
    // straight to audio. Offline, the engagement is submitted directly.
    if (!saveEngagement) uploadAudioOrSubmit();
    else submitEngagement();
  }

  private void updateSubmitButtonVisibility() {
    // When a summary is required, the button stays hidden as set in updateViews.
    if (summaryRequired) return;
    boolean hasVisitData = hasVisitData();
    nothingToSubmitButton.setVisibility(hasVisitData ? View.GONE : View.VISIBLE);
  }

  private boolean hasVisitData() {
    String description = descriptionEditText.getText().toString();
    int position = visitTypeSpinner.getSelectedItemPosition();
    int posSummary = visitStatusSpinner.getSelectedItemPosition();
    // A selected type counts only when more than one real type exists, since a single type is
    // selected automatically in populateVisitTypes.
    return CollectionUtils.isNotEmpty(description)
        || (position > 0 && (visitTypeCount > 2))
        || posSummary != 0
        || imageViews.size() != 0
        || hasFieldValues();
  }

  private boolean hasFieldValues() {
    List<VisitKey> visitIds = viewModel.getVisitIds().getValue();
    if (CollectionUtils.isNotEmpty(visitIds)) {
      for (VisitKey id : visitIds) {
        if (id == null) continue;
        Object extra = viewModel.getExtra(id);
        // The empty string left by clearing a text row does not count as data.
        if (extra != null && !"".equals(extra)) return true;
      }
    }
    return false;
  }

  private void addBooleanField(VisitKey id) {
    if (id == null) return;
    LayoutInflater inflater = LayoutInflater.from(this);
    BooleanInputLayoutBinding binding =
        DataBindingUtil.inflate(inflater, R.layout.boolean_input_layout, fieldLayout, false);
    binding.setTitle(id.getTitle());
    // Yes stores true and No stores false. A new listener is attached each time the rows are
    // rendered.
    binding.radioGroup.setOnCheckedChangeListener(
        new RadioGroup.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(RadioGroup group, int checkedId) {
            int radioButtonId = group.getCheckedRadioButtonId();
            if (radioButtonId == binding.yesButton.getId()) {
              viewModel.putExtra(id, true);
            } else if (radioButtonId == binding.noButton.getId()) {
              viewModel.putExtra(id, false);
            }
            updateSubmitButtonVisibility();
          }
        });
    fieldLayout.addView(binding.getRoot());
  }

  private void renderFields(List<VisitKey> list) {
    setViewVisibility(fieldLayout, CollectionUtils.isNotEmpty(list));
    // Each delivery of the key list clears and rebuilds every row. Values survive because each row
    // reads its value back from the view model.
    fieldLayout.removeAllViews();
    if (CollectionUtils.isNotEmpty(list)) {
      for (VisitKey id : list) {
        if (id == null) continue;
        // IMAGE rows allow both gallery and camera, while CAMERA rows allow the camera only.
        // BOOLEAN rows get yes/no, and every other type, LONG and DOUBLE included, gets a text
        // row.
        if (CollectionUtils.isSame(id.getType(), FieldType.IMAGE.getName())) addImageField(id, true);
        else if (CollectionUtils.isSame(id.getType(), FieldType.FILE.getName())) addFileField(id);
        else if (CollectionUtils.isSame(id.getType(), FieldType.BOOLEAN.getName())) addBooleanField(id);
        else if (CollectionUtils.isSame(id.getType(), FieldType.CAMERA.getName())) addImageField(id, false);
        else addTextField(id);
      }
    }
  }

  private void addFileField(VisitKey id) {
    if (id == null) return;
    LayoutInflater inflater = LayoutInflater.from(this);
    FileLayoutBinding binding =
        DataBindingUtil.inflate(inflater, R.layout.file_layout, fieldLayout, false);
    binding.setTitle(id.getTitle());
    binding.setEditable(true);
    Object object = viewModel.getExtra(id);
    if (object instanceof FileAttachment) {
      FileAttachment file = (FileAttachment) object;
      // A restored row shows the stored path, while a newly picked file shows its name.
      binding.setFileName(file.getPath());
      binding.setFileSelected(true);
      binding.setDescription(file.getDescription());
    }
    FileCallback callback =
        new FileCallback() {
          @Override
          public void onFileReady(FileAttachment file) {
            viewModel.putExtra(id, file);
            if (file != null) {
              binding.setFileName(file.getName());
              binding.setFileSelected(true);
            }
            updateSubmitButtonVisibility();
          }
        };
    binding.pickButton.setOnClickListener(view -> onAudioPickClick(callback, view));
    binding.descriptionLayout.editText.addTextChangedListener(
        new TextWatcher() {

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable s) {
            // The description is kept only after a file has been picked; text typed before that is
            // not stored.
            if (s != null) {
              Object object = viewModel.getExtra(id);
              if (object instanceof FileAttachment) {
                FileAttachment file = (FileAttachment) object;
                file.setDescription(s.toString());
                viewModel.putExtra(id, file);
              }
            }
          }
        });
    fieldLayout.addView(binding.getRoot());
  }

  private void addImageField(VisitKey id, boolean editable) {
    if (id == null) return;
    LayoutInflater inflater = LayoutInflater.from(this);
    ImageAddLayoutBinding binding =
        DataBindingUtil.inflate(inflater, R.layout.image_add_layout, fieldLayout, false);
    binding.setTitle(id.getTitle());
    binding.setGalleryEnabled(editable);
    // Every image row is editable; only the gallery button depends on the editable argument.
    binding.setEditable(true);
    Object object = viewModel.getExtra(id);
    // A restored image shows its uploaded URL when it has one. Picasso shows the error drawable if
    // loading fails.
    if (object instanceof ImageAttachment) {
      ImageAttachment image = (ImageAttachment) object;
      String imagePath = image.getUrl();
      // Without an uploaded URL the local file is shown instead
      if (CollectionUtils.isEmpty(imagePath)) imagePath = "file:" + image.getPath();
      if (CollectionUtils.isNotBlank(imagePath)) {
        Picasso.get()
            .load(CollectionUtils.nullToEmpty(imagePath))
            .error(R.drawable.baseline_sync_problem_24)
            .into(binding.imageView);
      }
    }
    PhotoCallback callback =
        new PhotoCallback() {

          @Override
          public void onImageLoaded(Bitmap bitmapImage) {}

          @Override
          public void onImageEncoded(String name, String localPath, String glideImage) {
            try {
              if (imageHelper != null) {
                // The bitmap and path come from the helper's current state; only the name is taken
                // from the callback's arguments. A null bitmap leaves the field unchanged.
                Bitmap myBitmap = imageHelper.getBitmap();
                if (myBitmap != null) {
                  ImageAttachment image = new ImageAttachment();
                  image.setBitmap(myBitmap);
                  image.setName(name);
                  image.setPath(imageHelper.getImagePath());
                  viewModel.putExtra(id, image);
                  binding.imageView.setImageBitmap(myBitmap);
                  updateSubmitButtonVisibility();
                }
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }
        };
    binding.cameraButton.setOnClickListener(view -> onImageCameraClick(callback, view));
    binding.galleryButton.setOnClickListener(view -> onImageGalleryClick(callback, view));
    fieldLayout.addView(binding.getRoot());
  }

  private void addTextField(VisitKey id) {
    if (id == null) return;
    LayoutInflater inflater = LayoutInflater.from(this);
    TextInputLayoutBinding binding =
        DataBindingUtil.inflate(inflater, R.layout.text_input_layout, fieldLayout, false);
    binding.setTitle(id.getTitle());
    // Text rows only ever store strings, through the watcher below, so the cast matches the values
    // set here.
    binding.setValue((String) viewModel.getExtra(id));
    // LONG gets a number keyboard and DOUBLE adds the decimal flag. Other types keep the layout's
    // own input type.
    if (CollectionUtils.isSame(id.getType(), FieldType.LONG.getName())) {
      binding.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    } else if (CollectionUtils.isSame(id.getType(), FieldType.DOUBLE.getName())) {
      binding.editText.setInputType(
          InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
    }
    binding.editText.addTextChangedListener(
        new TextWatcher() {

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable s) {
            // Each edit stores the full text, including an empty string after the field is
            // cleared.
            if (s != null) viewModel.putExtra(id, s.toString());
            updateSubmitButtonVisibility();
          }
        });
    fieldLayout.addView(binding.getRoot());
  }

}
