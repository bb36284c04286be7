/*
 * Drives the home dashboard screen: it fills the header, attendance chips, a three-column menu
 * grid and per-type customer counts, and starts background work such as the location upload, the
 * notice check and first-time setup. All setup happens in onActivityCreated, in a fixed order,
 * once the binding from onCreateView and the view model exist; onResume then refreshes attendance
 * data and re-runs the notice fetch. Results arrive through onResult, keyed by request id, and
 * through the host-activity callbacks captured in onAttach. Logout is a chain: confirm dialog,
 * device token fetch and delete, token approval task, then the host's onLogout.
 */
package com.dalveno.generic.ui.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import util.CollectionUtils;
import util.DateUtils;
import util.DeviceUtils;
import util.DialogUtils;
import util.PreferenceUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.AndroidAppInfoDto;
import com.dalveno.generic.dto.ApproveDTO;
import com.dalveno.generic.dto.LocationPointDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.customer.CustomerDetailsActivity;
import com.dalveno.generic.ui.distributor.DistributorDetailsActivity;
import com.dalveno.generic.ui.settings.SettingsActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.generic.ui.task.TodaysTaskFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;

import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import app.dashboard.CustomerTypeCount;
import app.dashboard.DashboardViewModel;

import model.Permission;
import model.VisitFor;

import app.notice.NoticeHasUpdateFetcher;
import app.repository.LocationLogger;
import app.location.upload.LocationUploadTask;
import app.daldeno.BooleanCallback;
import app.common.AlertPrefs;
import app.common.AppPrefs;
import app.common.AttendanceHelper;
import app.common.TokenPrefs;
import app.common.UserPermissions;
import app.common.UserPrefs;
import app.userfirebase.UserFirebaseApproveTask;

import dao.CustomerDao;
import dao.DistributorDao;
import data.LocationStore;
import dao.SetupDao;

import binding.CustomerTypeCountItemBinding;
import binding.DashboardBinding;

import callback.LogoutCallback;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * Acts both as the ResultListener for tasks it starts and as a BooleanCallback that toggles the
 * progress bar, so it passes this to the notice fetcher, the approval task, the upload task and
 * the today's-task child fragment.
 */
public class DashboardFragment extends Fragment implements ResultListener, BooleanCallback {

    /**
     * Set in onAttach and used for every preference, DAO and dialog call, so none of the helpers
     * may run before the fragment is attached.
     */
    private Context context;
    private DashboardViewModel viewModel;
    private DashboardBinding binding;
    private LocationLogger logger;
    private boolean isLoading = false;
    /**
     * Copied from a static flag in onAttach; when true the fragment skips building its view and
     * finishes its activity instead of showing the dashboard.
     */
    private boolean isRedirect = false;
    /**
     * Indefinite snackbar for a pending visit; kept here so onStop and onDestroy can dismiss it.
     */
    private Snackbar snackbar;
    /**
     * Null when the host activity does not implement LogoutCallback, in which case the logout
     * chain ends without telling the host.
     */
    private LogoutCallback hostListener;
    /**
     * False only until the end of the first onActivityCreated on this instance, so the app update
     * check and the pending-update step run once even if the view is rebuilt after navigating
     * back.
     */
    private boolean isDialogShown = false;
    /**
     * Host callback told when the update dialog's install button is pressed; null when the host
     * does not implement it.
     */
    private app.common.BooleanCallback attendanceListener;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // A redirecting pass returns no view at all, which is why onActivityCreated and onResume
        // also check isRedirect before touching the binding.
        if (isRedirect) {
            return null;
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, container, false);
        binding.setFragment(this);
        // Lets the fragment take part in the host's options menu.
        setHasOptionsMenu(true);

        return binding.getRoot();
    }

    @Override
    public void onResult(Result result) {
        // Null results are ignored rather than treated as errors.
        if (result == null) return;
        try {
            // Results are routed by request id. An ErrorResult from the notice fetch is thrown into
            // the catch, which only logs it, so the refresh is skipped.
            if (CollectionUtils.isEqual(result.getRequestId(), NoticeHasUpdateFetcher.requestId)) {
                if (result.getData() instanceof ErrorResult) {
                    throw new Exception();
                } else {
                    if (result.getData() instanceof Boolean) {
                        Boolean data = (Boolean) result.getData();
                        // The update flag is only ever raised here; it is cleared when the user
                        // opens the notifications screen.
                        if (CollectionUtils.isTrue(data)) {
                            AlertPrefs.setHasUpdate(context, true);
                        }
                    }
                }
                // Runs for both a true and a false answer, so the badge also reflects flags set
                // elsewhere, such as a pending notification.
                refreshEmptyView();
                updateNotificationBadge();
            } else if (CollectionUtils.isEqual(result.getRequestId(), UserFirebaseApproveTask.requestKey)) {
                // Reached once the device-token approval ends, whether it succeeded or not, which
                // is the end of the logout chain started in clearFcmToken.
                onSyncCompleted();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True means loading has finished and the progress bar is hidden; false shows it.
     */
    @Override
    public void onValueChanged(boolean value) {
        if (value) {
            binding.progressBar.setVisibility(View.GONE);
        } else {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Finishing the activity here ends the redirect pass, since no view or view model was
        // created.
        if (isRedirect) {
            requireActivity().finish();
            return;
        }
        logger = LocationLogger.getInstance(((DalveNoApplication)requireActivity().getApplication()).getAppComponent());
        //Create ViewModel
        viewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
        binding.setViewModel(viewModel);
        // Started before observeProfileImage subscribes; LiveData hands the latest value to a new
        // observer, so the order still shows the loaded image.
        viewModel.loadSummaryText();
        //Attach onclick event
        binding.navHeader.profileImage.setOnClickListener(v -> onProfileImageClick());
        binding.navHeader.nameText.setOnClickListener(v -> onProfileNameClick());
        binding.navHeader.detailText.setOnClickListener(v -> onProfileDetailClick());
        binding.attendanceButton.setOnClickListener(v -> onAttendanceButtonClick());
        binding.addAttendanceButton.setOnClickListener(v -> onAddAttendanceClick());
        binding.attendanceChip.setOnClickListener(v -> onAttendanceChipClick());
        binding.attendanceStatusChip.setOnClickListener(v -> onAttendanceStatusClick());
        binding.navHeader.notificationButton.setOnClickListener(v -> navigateToNotifications());
        // The settings button opens the sync screen, not the settings screen; settings is reached
        // from the menu or the morning reminder.
        binding.navHeader.settingsButton.setOnClickListener(v -> onSyncClick());
        setupNavigationMenu();
        checkDailyReminder();
        observeProfileImage();
        isLoading = false;
        // Must come after the view model is bound, since it reads view model text and builds the
        // grid adapter from its menu items.
        updateDashboardUi();
        handlePendingUpdate();
        requestBatteryOptimizationExemption();
        updateNotificationBadge();
        showPendingVisitSnackbar();
        checkDeveloperMode();
        uploadLocationPoints();
        showTodaysTasks();
        runFirstTimeSetup();
        populateCustomerCounts();
        // Set last so that updateDashboardUi and handlePendingUpdate above see false on the first
        // pass and true on any later one.
        isDialogShown = true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Reading and then clearing the static flag means only the first dashboard attached after
        // it was set takes the redirect path.
        isRedirect = HomeActivity.asMiddleware;
        HomeActivity.asMiddleware = false;
        // Both casts share one try, so if the host is not a LogoutCallback the second cast is
        // skipped and both listeners stay null.
        try {
            hostListener = (LogoutCallback) context;
            attendanceListener = (app.common.BooleanCallback) context;
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            // requireNonNull throws if the host has no support action bar, so the host must supply
            // one.
            Objects.requireNonNull(actionBar).show();
        }
        // Dismisses only when a visit is still pending and a snackbar was made; a later onResume
        // builds a fresh one.
        if (CollectionUtils.isNotEmpty(getEngagementList())) if (snackbar != null) snackbar.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing to refresh on a redirecting pass, because no binding or view model exists.
        if (isRedirect) {
            return;
        }
        ((HomeActivity) requireActivity()).showBottomNav();
        // Reloads attendance texts and flags each time the screen returns, so a check-in made on
        // another screen shows here.
        refreshDashboardData();
        // The fetch runs without a progress indicator; its answer comes back to onResult under
        // NoticeHasUpdateFetcher.requestId.
        NoticeHasUpdateFetcher noticeTask = new NoticeHasUpdateFetcher(context, this);
        noticeTask.setProgressVisible(false);
        noticeTask.fetchHasUpdate();
        // Re-shows the action bar that onStop hid.
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            Objects.requireNonNull(actionBar).show();
        }
        if (CollectionUtils.isNotEmpty(getEngagementList())) {
            showPendingVisitSnackbar();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Paired with onResume: the snackbar is dismissed on leaving and rebuilt on return while a
        // visit is pending.
        if (CollectionUtils.isNotEmpty(getEngagementList())) if (snackbar != null) snackbar.dismiss();

        // The action bar is hidden whenever the dashboard stops; onResume and onDestroy show it
        // again.
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            Objects.requireNonNull(actionBar).hide();
        }
    }

    private void checkDeveloperMode() {
        if (DeviceUtils.isDeveloperModeEnabled(context)) {
            // The dialog cannot be cancelled and its only button finishes the activity, so the
            // dashboard cannot be used with developer mode on.
            showWarningDialog(R.string.developer_mode_on_alert_dialog, this::closeAppOnDialog);
        }
    }

    /**
     * Users without the attendance permission get no prompt and no change to the feature flag.
     */
    private void checkAttendanceSubmission() {
        if (!UserPermissions.hasPermission(context, Permission.SUBMIT_ATTENDANCE)) return;
        boolean isCheckedInToday = AttendanceHelper.isCheckedInToday(context);
        // The view model's feature flag follows today's check-in state, so features gated on it
        // stay off until the user checks in.
        viewModel.setFeatureEnabled(isCheckedInToday);
        if (!isCheckedInToday) {
            new androidx.appcompat.app.AlertDialog.Builder(context)
                    .setTitle(R.string.dialog_title_message)
                    .setMessage(R.string.attendance_submit_request)
                    .setCancelable(true)
                    .setPositiveButton(R.string.action_dialog_ok, this::onAttendanceDialogConfirm)
                    .setNegativeButton(R.string.action_dialog_later, null)
                    .create()
                    .show();
        }
    }

    /**
     * Opens settings when the last sync was before 07:00 today and it is now 07:00 or later; e.g.
     * a last sync at 22:00 yesterday with the time now 08:30 opens settings, while at 06:30 it
     * does not.
     */
    private void checkDailyReminder() {
        if (!viewModel.isSyncAtDailyMorning()) return;
        Calendar cal = Calendar.getInstance(); // creates calendar
        Calendar date = Calendar.getInstance(); // creates calendar
        Calendar today6PM = Calendar.getInstance(); // creates calendar
        today6PM.set(Calendar.HOUR_OF_DAY, 7); // sets 7 AM
        today6PM.set(Calendar.MINUTE, 0); // sets 0 minutes
        today6PM.set(Calendar.SECOND, 0); // sets 0 seconds
        // Without a stored sync time nothing happens; if the stored time cannot be parsed, cal
        // stays at now, which is never before 07:00 once the hour is 7 or more, so settings are
        // not opened.
        if (CollectionUtils.hasText(AppPrefs.getLastSyncTime(context))) {
            Long millis = DateUtils.parseMillis(AppPrefs.getLastSyncTime(context));
            if (millis != null) cal.setTimeInMillis(millis);
            if (cal.before(today6PM) && date.get(Calendar.HOUR_OF_DAY) >= 7) openSettings();
        }
    }

    /**
     * Builds one row per customer type from the DAO counts and a total line; e.g. counts of 3 and
     * 5 add two rows and a total of 8.
     */
    private void populateCustomerCounts() {
        CustomerDao dao = new CustomerDao(context);
        List<CustomerTypeCount> counts = dao.countByType();
        // Clearing first keeps a repeated call from stacking rows; a null count list leaves the
        // container empty and the total at 0.
        binding.customerTypeContainer.removeAllViews();
        int totalCount = 0;
        if (counts != null) {
            for (CustomerTypeCount item : counts) {
                totalCount += item.getCount();
                CustomerTypeCountItemBinding countBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.customer_type_count_item_layout,
                        null,
                        false);
                countBinding.countText.setText(String.valueOf(item.getCount()));
                countBinding.bind(item);
                binding.customerTypeContainer.addView(countBinding.getRoot());
            }
        }
        binding.customerCountText.setText(DialogUtils.formatString(context, R.string.dashboard_customer_count, totalCount));
    }

    /**
     * The approval task reports back to onResult under UserFirebaseApproveTask.requestKey, which
     * ends the logout.
     */
    private void sendDeviceToken(String token) {
        UserFirebaseApproveTask task = new UserFirebaseApproveTask(context, this);
        task.setToken(token);
        task.approve();
    }

    private void runFirstTimeSetup() {
        // Runs once per install: the flag is set only after initialise succeeds, so a failed setup
        // is retried on the next dashboard start.
        if (AppPrefs.isSavedEngagementDataDeleted(context)) return;
        try {
            SetupDao dao = new SetupDao(context);
            dao.initialise();
            AppPrefs.setSavedEngagementDataDeleted(context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishActivity() {
        requireActivity().finish();
    }

    /**
     * A pending visit is stored as a comma-separated preference whose first part is the visit type
     * and second part the record id.
     */
    private void showPendingVisitSnackbar() {
        if (CollectionUtils.isNotEmpty(getEngagementList())) {
            snackbar = Snackbar.make(binding.snackbarAnchor, getResources().getText(R.string.snackbar_visit_remaining), Snackbar.LENGTH_INDEFINITE)
                    .setAction("VIEW", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Responds to click on the action
                            List<String> engagementList = getEngagementList();
                            // Needs at least two parts with a numeric second one; e.g. a stored
                            // value of X,42 gives type X and id 42.
                            String visitFor = engagementList.get(0);
                            Long id = Long.valueOf(engagementList.get(1));
                            Intent intent;
                            ApproveDTO approveDTO;
                            // Customer and distributor visits open their details activity with the
                            // stored visit record; project visits navigate to site details by id.
                            if (CollectionUtils.isSameValue(visitFor, VisitFor.VISIT_FOR_CUSTOMER.getName())) {
                                CustomerDao customerDao = new CustomerDao(getContext());
                                approveDTO = customerDao.findVisit(id);
                                // No stored record for that id means the tap does nothing.
                                if (approveDTO == null) return;
                                intent = new Intent(getContext(), CustomerDetailsActivity.class);
                                intent.putExtra("CUSTOMER_DETAILS_KEY", approveDTO);
                                startActivity(intent);
                            } else if (CollectionUtils.isSameValue(visitFor, VisitFor.VISIT_FOR_DISTRIBUTOR.getName())) {
                                DistributorDao distributorDao = new DistributorDao(getContext());
                                approveDTO = distributorDao.findVisit(id);
                                if (approveDTO == null) return;
                                intent = new Intent(getContext(), DistributorDetailsActivity.class);
                                intent.putExtra("DISTRIBUTOR_DETAILS_KEY", approveDTO);
                                startActivity(intent);
                            } else if (CollectionUtils.isSameValue(visitFor, VisitFor.VISIT_FOR_PROJECT.getName())) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("site_id", id);
                                // The navigation controller is found through the host activity's
                                // nav host view, so context must be that activity.
                                NavController navController = Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
                                navController.navigate(R.id.dest_site_details, bundle);
                            }

                        }
                    });
            snackbar.show();
        }
    }

    /**
     * Only shown when the view model allows it; the child fragment reports loading back through
     * onValueChanged.
     */
    private void showTodaysTasks() {
        if (!viewModel.isZaltaRoAllowed()) return;
        TodaysTaskFragment todaysTaskFragment = TodaysTaskFragment.newInstance();
        todaysTaskFragment.setParentListener(this);
        // The child fragment manager ties the task list's lifecycle to this fragment, and replace
        // keeps a second call from adding a duplicate.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.todays_task, todaysTaskFragment);
        fragmentTransaction.commit();
    }

    /**
     * Last step of logout, reached either after the approval task reports back or at once when the
     * token fetch fails.
     */
    private void onSyncCompleted() {
        if (hostListener != null) hostListener.onLogout();
    }

    /**
     * Returns null when nothing is pending, so callers test it with isNotEmpty instead of checking
     * for an empty list.
     */
    private List<String> getEngagementList() {
        String engagementListCS = PreferenceUtils.getString(context, "PREF_ENGAGEMENT", null);
        if (engagementListCS != null) {
            // The list returned by Arrays.asList is fixed-size and backed by the split array.
            String[] engagementListAr = engagementListCS.split(",");
            return Arrays.asList(engagementListAr);
        } else {
            return null;
        }
    }

    private void updateDashboardUi() {
        //Tweak UI
        binding.attendanceChip.setChipBackgroundColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorWhite)));
        binding.attendanceStatusChip.setChipBackgroundColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorWhite)));
        //Set recycler view
        setupCustomerGrid();
        refreshEmptyView();
        updateNotificationBadge();
        refreshDashboardData();
        checkAttendanceSubmission();
        // The update dialog is offered only on the first onActivityCreated pass of this instance.
        if (!isDialogShown) checkForAppUpdate();
        //Set data
        binding.navHeader.nameText.setText(viewModel.getPrimaryText().getValue());
        // Falls back to the tertiary text when the secondary text has no value.
        binding.navHeader.detailText.setText(CollectionUtils.hasValue(viewModel.getSecondaryText().getValue()) ? viewModel.getSecondaryText().getValue() : viewModel.getTertiaryText().getValue());
    }

    /**
     * Shows an update dialog when the organisation reports a latest version above the built-in
     * minimum and a download link; it is forced when the organisation's minimum is also above that
     * built-in value.
     */
    private void checkForAppUpdate() {
        final String MINIMUM_VERSION = "2.40.3";
        AndroidAppInfoDto appInfoDto = UserPrefs.getOrganization(context);
        if (appInfoDto == null) return;
        // With no organisation minimum, minVersion equals the built-in value, so the comparison
        // below can never mark the update as forced.
        String minVersion = (appInfoDto.getMinimumAndroidAppVersion() == null) ? MINIMUM_VERSION : appInfoDto.getMinimumAndroidAppVersion();
        String latestVersion = appInfoDto.getAndroidAppVersion();
        // A missing latest version or download link means no dialog at all.
        if (CollectionUtils.isBlank(latestVersion) || CollectionUtils.isBlank(appInfoDto.getAndroidAppUrl())) return;
        if (CollectionUtils.compareVersions(latestVersion, MINIMUM_VERSION) != 1) return;
        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setView(R.layout.app_update_alert_dialog)
                .setCancelable(false)
                .create();
        // The dialog's own layout is found only once it has been shown, which is why show comes
        // before the lookups and each view is null-checked.
        alertDialog.show();
        Button btnInstall = (Button) alertDialog.findViewById(R.id.btn_install);
        Button btnCancel = (Button) alertDialog.findViewById(R.id.btn_cancel);
        TextView tvBody = (TextView) alertDialog.findViewById(R.id.tv_body);
        //Force update request
        boolean isForceUpdate = CollectionUtils.compareVersions(minVersion, MINIMUM_VERSION) == 1;
        if (isForceUpdate) {
            if (tvBody != null) tvBody.setText(getResources().getString(R.string.app_update_message_force));
            if (btnCancel != null) btnCancel.setVisibility(View.GONE);
        } else {
            if (tvBody != null) tvBody.setText(getResources().getString(R.string.app_update_message_normal));
        }
        // With the dialog not cancelable, these buttons are the only way to close it; in forced
        // mode only the install button is left.
        if (btnCancel != null) btnCancel.setOnClickListener(v -> dismissDialog(alertDialog, v));
        // Pressing install marks the dialog as handled, closes it and signals the host callback.
        if (btnInstall != null) btnInstall.setOnClickListener(v -> onUpdateLaterClick(alertDialog, v));
    }

    private static void dismissDialog(androidx.appcompat.app.AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * Sends stored location points, stamped with this device's identifier and name, when tracking
     * is permitted and a login token exists.
     */
    private void uploadLocationPoints() {
        if (!UserPermissions.hasPermission(context, Permission.ENABLE_LOCATION_TRACKING)) {
            logger.log("DashboardFragment:  ENABLE_LOCATION_TRACKING permission not enabled");
            return;
        }
        // Either a non-blank access token or a non-blank refresh token is enough to try the
        // upload.
        if (!CollectionUtils.isBlank(TokenPrefs.getAccessToken(context)) || !CollectionUtils.isBlank(TokenPrefs.getRefreshToken(context))) {
            LocationPointDTO locationPointDTO =new LocationPointDTO();
            List<LocationPointDTO.PointDTO>points = new LocationStore(context).getPendingPoints();
            String imei = DeviceUtils.getImei(context);
            String deviceName = DeviceUtils.getDeviceName();

            if(points!=null){
                // Null entries are skipped; every other point gets the same device identifier and
                // name before upload.
                for (LocationPointDTO.PointDTO point:points){
                    if (point!=null){
                        try {
                            point.setImei(imei);
                            point.setDeviceName(deviceName);
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }
                    }
                }
            } else{
                logger.log("DashboardFragment:  Location list empty");
            }

            // An empty or null list sends no request; only a null list is logged as empty.
            if (CollectionUtils.isNotEmpty(points)){
                locationPointDTO.setPoints(points);
                new LocationUploadTask(context,this).upload(locationPointDTO);
                logger.log("DashboardFragment:  Location update api called");
            }
        }else{
            logger.log("DashboardFragment:  token expired");
        }
    }

    /**
     * Non-cancelable warning whose single OK button runs the given listener.
     */
    private void showWarningDialog(int warningMessage, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_warning)
                .setCancelable(false)
                .setMessage(warningMessage)
                .setPositiveButton(R.string.ok, listener)
                .create()
                .show();
    }

    private void closeAppOnDialog(DialogInterface dialogInterface, int i) {
        finishActivity();
    }

    /**
     * Shares the attendance permission check with checkAttendanceSubmission; without it the
     * attendance texts and flags are left unchanged.
     */
    private void refreshDashboardData() {
        if (!UserPermissions.hasPermission(context, Permission.SUBMIT_ATTENDANCE)) return;
        viewModel.loadLeadingText();
        viewModel.loadMiddleText();
        viewModel.loadTrailingText();
        // Feature flag follows today's check-in and the toggle follows today's check-out.
        viewModel.setFeatureEnabled(AttendanceHelper.isCheckedInToday(context));
        viewModel.setToggleState(AttendanceHelper.isCheckedOutToday(context));
    }

    private void handlePendingUpdate() {
        if (!isDialogShown) onUpdateLaterClickPending();
    }

    private void onUpdateLaterClickPending() {
    }

    /**
     * Only on API 23 or newer, where battery optimisation exists; the system request opens each
     * time the dashboard starts while the app is not exempt.
     */
    private void requestBatteryOptimizationExemption() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            String packageName = context.getPackageName();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            }
        }
    }

    /**
     * The badge shows while either a notice update or a notification is flagged in preferences.
     */
    private void updateNotificationBadge() {
        if (AlertPrefs.getHasUpdate(context) || AlertPrefs.getHasNotification(context)) {
            binding.navHeader.notificationBadge.setVisibility(View.VISIBLE);
        } else {
            binding.navHeader.notificationBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Each listener returns false, so the click is not consumed and the menu's default handling
     * still runs after it.
     */
    private void setupNavigationMenu() {
        //On menu item click event
        //1. Settings
        binding.navHeader.getRoot().getMenu().findItem(R.id.about).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                openSettings();
                return false;
            }
        });
        //2. Logout
        binding.navHeader.getRoot().getMenu().findItem(R.id.logout).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                // Logout starts only after the user confirms; cancelling does nothing.
                DialogUtils.showConfirmDialog(context, R.string.dialog_title_warning, R.string.dashboard_logout_message, this::onLogoutConfirmed, null);

                return false;
            }

            private void onLogoutConfirmed(DialogInterface dialogInterface, int i) {
                logout();
            }
        });
        //3. Profile info
        binding.navHeader.getRoot().getMenu().findItem(R.id.profile_info).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                navigateToProfileInfo();
                return false;
            }
        });
    }

    private void observeProfileImage() {
        LiveData<String> profileImage = viewModel.getSummaryText();
        observeImageUrl(profileImage);
    }

    private void observeImageUrl(LiveData<String> profileImage) {
        // Observing with the view lifecycle owner stops updates when the view is destroyed, so the
        // image load never targets a dead view.
        profileImage.observe(getViewLifecycleOwner(), this::loadProfileImage);
    }

    /**
     * The profile icon serves both as placeholder while loading and as the image on failure, and
     * the result is cropped to a circle.
     */
    private void loadProfileImage(String profileImg) {
        Picasso.get().load(CollectionUtils.toImageUrl(profileImg)).placeholder(getResources().getDrawable(R.drawable.ic_profile))
                .error(getResources().getDrawable(R.drawable.ic_profile))
                .transform(new CropCircleTransformation())
                .into(binding.navHeader.profileImage);
    }

    private void setupCustomerGrid() {
        RecyclerView recyclerView = binding.customerRecycler;
        // Three columns, laid out top to bottom; fixed size lets the list skip re-measuring when
        // items change.
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 3);
        ((GridLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        DashboardMenuAdapter adapter = new DashboardMenuAdapter(context, viewModel.getMenuItems());
        recyclerView.setAdapter(adapter);
    }

    private void refreshEmptyView() {

    }

    //region listener methods
    private void onAttendanceDialogConfirm(DialogInterface dialog, int which) {
        navigateToAttendanceAdd();
    }

    private void onSyncClick() {
        openSyncActivity();
    }

    private void onAttendanceStatusClick() {
        navigateToAttendanceAdd();
    }

    private void onAttendanceChipClick() {
        navigateToAttendanceAdd();
    }

    private void onAddAttendanceClick() {
        navigateToAttendanceAdd();
    }

    private void onAttendanceButtonClick() {
        navigateToAttendanceAdd();
    }

    private void onProfileDetailClick() {
        navigateToProfileInfo();
    }

    private void onProfileNameClick() {
        navigateToProfileInfo();
    }

    private void onProfileImageClick() {
        navigateToProfileInfo();
    }

    /**
     * Bound to the install button; calling it requires the host to implement the attendance
     * callback, since attendanceListener is used without a null check.
     */
    private void onUpdateLaterClick(androidx.appcompat.app.AlertDialog alertDialog, View v) {
        isDialogShown = true;
        alertDialog.dismiss();
        attendanceListener.onResult2(true);
    }

    private void navigateToAttendanceAdd() {
        NavController navController = Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
        navController.navigate(R.id.dest_attendance_add);
    }

    /**
     * Opens the notifications screen on the tab that matches the pending flag and clears that
     * flag.
     */
    private void navigateToNotifications() {
        Bundle bundle = new Bundle();
        // Only an update with no notification pending opens tab 1 and hides the badge at once;
        // e.g. both flags set opens tab 0 and clears only the notification flag, so the badge
        // stays.
        if (AlertPrefs.getHasUpdate(context) && !AlertPrefs.getHasNotification(context)) {
            AlertPrefs.setHasUpdate(context, false);
            bundle.putInt("TAB_CURRENT_ITEM_POSITION", 1);
            binding.navHeader.notificationBadge.setVisibility(View.GONE);
        } else {
            AlertPrefs.setHasNotification(context, false);
            bundle.putInt("TAB_CURRENT_ITEM_POSITION", 0);
        }
        NavController navController = Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
        navController.navigate(R.id.dest_notification_holder, bundle);
    }

    private void navigateToProfileInfo() {
        NavController navController = Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
        navController.navigate(R.id.dest_profile_info);
    }

    /**
     * Reached from the menu's settings item and from the morning sync reminder.
     */
    private void openSettings() {
        Intent activityIntent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(activityIntent);
    }

    private void openSyncActivity() {
        Intent intent = new Intent(context, SyncActivity.class);
        // The sync screen is always opened as a first sync from here.
        intent.putExtra("IS_FIRST_SYNC", true);
        startActivity(intent);
    }

    /**
     * Logout goes through clearing the messaging token first; the host is only told once that
     * chain ends.
     */
    private void logout() {
        clearFcmToken();
    }

    /**
     * Auto-init is turned off first. deleteToken is called only once getToken has completed. The
     * listener sends a token only when its request succeeds; on failure logout completes at once.
     */
    private void clearFcmToken() {
        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // Runs whether or not the fetch succeeded, so the device loses its current token
                // in both cases.
                FirebaseMessaging.getInstance().deleteToken();
                if (!task.isSuccessful()) {
                    onSyncCompleted();
                    return;
                }

                // The fetched token goes to the approval task before the chain ends in
                // onSyncCompleted.
                String deviceToken = task.getResult();
                sendDeviceToken(deviceToken);
            }
        });
    }
    //endregion
}
