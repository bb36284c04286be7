/*
 * Gathers the dashboard's user header, attendance texts, permission flags and menu once, in the
 * constructor, and exposes them as plain booleans, LiveData and a list. Permissions and the
 * morning-sync preference are read into fields and are not refreshed by this class. The attendance
 * and image texts can be reloaded through their public load methods. Name, designation and the
 * last-attendance text use setValue and can be read at once; the other loaders and the toggle and
 * feature setters use postValue, so their values reach observers later on the main thread.
 */
package app.dashboard;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import model.OrderSetting;
import model.Permission;

import java.util.List;

import model2.MenuItem2;

import app.common.AttendanceHelper;
import app.common.DashboardMenu;
import app.common.DashboardMenuBuilder;
import app.common.PreferenceHelper;
import app.common.UserPermissions;
import app.common.UserPrefs;

/**
 * Dashboard view model class
 */
public class DashboardViewModel extends AndroidViewModel {
    /**
     * Dashboard menu: the builder's items come first, followed by the items from DashboardMenu;
     * getMenuItems hands out this same list.
     */
    private List<MenuItem2> menuItems;
    private boolean zaltaRoAllowed;
    private boolean typeWiseRetailerCountAllowed;
    private boolean dateWiseRoutePlanAllowed;
    private boolean dayWiseRoutePlanAllowed;
    private boolean syncAtDailyMorning;
    private boolean changePasswordAllowed;
    private boolean submitAttendanceAllowed;


    private MutableLiveData<String> primaryText = new MutableLiveData<>();
    private MutableLiveData<String> secondaryText = new MutableLiveData<>();
    private MutableLiveData<String> tertiaryText = new MutableLiveData<>();
    private MutableLiveData<String> leadingText = new MutableLiveData<>();
    private MutableLiveData<String> middleText = new MutableLiveData<>();
    private MutableLiveData<String> trailingText = new MutableLiveData<>();
    private MutableLiveData<String> summaryText = new MutableLiveData<>();
    private MutableLiveData<Boolean> featureEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> toggleState = new MutableLiveData<>();

    /**
     * Must be created on the main thread, because the name, designation and leading-text steps
     * call setValue.
     */
    public DashboardViewModel(Application application) {
        super(application);
        loadPermissions(application.getApplicationContext());
        loadSyncFlag(application.getApplicationContext());
        setPrimaryText(UserPrefs.getUserName(application.getApplicationContext()));
        setSecondaryText(UserPrefs.getUserDesignation(application.getApplicationContext()));
        loadLeadingText();
        loadMiddleText();
        loadTrailingText();
        loadSummaryText();
        menuItems = DashboardMenuBuilder.buildDashboardMenu(application.getApplicationContext());
        // addAll changes the list returned by the builder, so that list must be mutable or this
        // throws UnsupportedOperationException.
        menuItems.addAll(DashboardMenu.getDashboardItems(application.getApplicationContext()));

    }

    private void loadSyncFlag(Context context) {
        syncAtDailyMorning = PreferenceHelper.getPreferenceBoolean(context, OrderSetting.SYNC_DATA_AT_DAILY_MORNING);
    }

    /**
     * Each flag is read once here; a permission granted or revoked later shows up only in a new
     * view model.
     */
    private void loadPermissions(Context context) {
        submitAttendanceAllowed = UserPermissions.hasPermission(context, Permission.SUBMIT_ATTENDANCE);
        changePasswordAllowed = UserPermissions.hasPermission(context, Permission.CHANGE_SELF_PASSWORD);
        zaltaRoAllowed = UserPermissions.hasPermission(context, Permission.VIEW_TOUR_PLAN);
        dateWiseRoutePlanAllowed = UserPermissions.hasPermission(context, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN);
        dayWiseRoutePlanAllowed = UserPermissions.hasPermission(context, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN);
        typeWiseRetailerCountAllowed = UserPermissions.hasPermission(context, Permission.VIEW_TYPE_WISE_RETAILER_COUNT_BASED_ON_ROUTE_PLAN_ON_MOBILE_APP_DASHBOARD);
    }

    /**
     * Uses setValue, so callers must be on the main thread, unlike the check-in and check-out
     * loaders below.
     */
    public void loadLeadingText() {
        leadingText.setValue(AttendanceHelper.lastAttendanceText(this.getApplication().getApplicationContext()));
    }

    public void loadMiddleText() {
        // postValue lets this run from any thread; getMiddleText observers receive the value on
        // the main thread afterwards.
        middleText.postValue(AttendanceHelper.getLastCheckIn(this.getApplication().getApplicationContext()));
    }
    public void loadTrailingText() {
        trailingText.postValue(AttendanceHelper.getLastCheckOut(this.getApplication().getApplicationContext()));
    }
    public void setPrimaryText(String text) {
        primaryText.setValue(text);
    }

    /**
     * Posted, so reading getToggleState().getValue() right after this may still return the
     * previous value.
     */
    public void setToggleState(Boolean state) {
        toggleState.postValue(state);
    }

    public LiveData<String> getSecondaryText() {

        return secondaryText;
    }

    public LiveData<String> getSummaryText() {

        return summaryText;
    }

    public LiveData<Boolean> getFeatureEnabled() {

        return featureEnabled;
    }

    public LiveData<String> getLeadingText() {
        return leadingText;
    }

    public LiveData<String> getMiddleText() {
        return middleText;
    }



    /**
     * Returns the held list itself, so changes made by a caller are seen by everyone else using
     * this view model.
     */
    public List<MenuItem2> getMenuItems() {

        return menuItems;
    }

    public LiveData<String> getPrimaryText() {
        return primaryText;
    }

    public LiveData<Boolean> getToggleState() {
        return toggleState;
    }

    public LiveData<String> getTertiaryText() {
        return tertiaryText;
    }

    public boolean isSubmitAttendanceAllowed() {
        return submitAttendanceAllowed;
    }

    public LiveData<String> getTrailingText() {
        return trailingText;
    }

    public boolean isDateWiseRoutePlanAllowed() {
        return dateWiseRoutePlanAllowed;
    }

    public boolean isDayWiseRoutePlanAllowed() {
        return dayWiseRoutePlanAllowed;
    }

    public boolean isZaltaRoAllowed() {
        return zaltaRoAllowed;
    }

    public boolean isTypeWiseRetailerCountAllowed() {
        return typeWiseRetailerCountAllowed;
    }

    public boolean isSyncAtDailyMorning() {
        return syncAtDailyMorning;
    }

    public void loadSummaryText() {
        // Posts the user image URL from UserPrefs as the summary text.
        summaryText.postValue(UserPrefs.getUserImageUrl(this.getApplication().getApplicationContext()));
    }
    public void setSecondaryText(String text) {
        secondaryText.setValue(text);
    }

    public void setFeatureEnabled(Boolean state) {
        // Posted like the toggle state; if several posts happen before the main thread runs, only
        // the last one is delivered.
        featureEnabled.postValue(state);
    }
}
