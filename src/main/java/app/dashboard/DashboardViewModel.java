package app.dashboard;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.r_2;

import model.OrderSetting;
import model.Permission;

import java.util.List;

import model2.MenuItem2;

import app.common.AttendanceHelper;
import app.common.DashboardMenuBuilder;
import app.common.PreferenceHelper;
import app.common.UserPermissions;
import app.common.UserPrefs;

/**
 * Dashboard view model class
 */
public class DashboardViewModel extends AndroidViewModel {
    private List<MenuItem2> menuItems;
    private boolean zaltaRoAllowed;
    private boolean typeWiseRetailerCountAllowed;
    private boolean dateWiseRoutePlanAllowed;
    private boolean dayWiseRoutePlanAllowed;
    private boolean syncAtDailyMorning;
    private boolean changePasswordAllowed;
    private boolean submitAttendanceAllowed;


    /**
     * primaryText holds the user name, secondaryText the designation, leadingText the last
     * attendance text, middleText the last check-in, trailingText the last check-out, and
     * summaryText the user image URL.
     */
    private r_2<String> primaryText = new r_2<>();
    private r_2<String> secondaryText = new r_2<>();
    private r_2<String> tertiaryText = new r_2<>();
    private r_2<String> leadingText = new r_2<>();
    private r_2<String> middleText = new r_2<>();
    private r_2<String> trailingText = new r_2<>();
    private r_2<String> summaryText = new r_2<>();
    private r_2<Boolean> featureEnabled = new r_2<>();
    private r_2<Boolean> toggleState = new r_2<>();

    /**
     * Permissions, the sync flag and the menu are read once, here. Nothing in this class reloads
     * them, so they keep their values for the life of the view model.
     */
    public DashboardViewModel(Application application) {
        super(application);
        // Only the application context is used throughout, so the view model holds no reference to
        // an Activity.
        loadPermissions(application.getApplicationContext());
        loadSyncFlag(application.getApplicationContext());
        setPrimaryText(UserPrefs.getUserName(application.getApplicationContext()));
        setSecondaryText(UserPrefs.getUserDesignation(application.getApplicationContext()));
        loadLeadingText();
        loadMiddleText();
        loadTrailingText();
        loadSummaryText();
        menuItems = DashboardMenuBuilder.buildDashboardMenu(application.getApplicationContext());

    }

    /**
     * Read once at construction. isSyncAtDailyMorning returns this cached value rather than the
     * current preference.
     */
    private void loadSyncFlag(Context context) {
        syncAtDailyMorning = PreferenceHelper.getPreferenceBoolean(context, OrderSetting.SYNC_DATA_AT_DAILY_MORNING);
    }

    private void loadPermissions(Context context) {
        submitAttendanceAllowed = UserPermissions.hasPermission(context, Permission.SUBMIT_ATTENDANCE);
        changePasswordAllowed = UserPermissions.hasPermission(context, Permission.CHANGE_SELF_PASSWORD);
        zaltaRoAllowed = UserPermissions.hasPermission(context, Permission.VIEW_TOUR_PLAN);
        dateWiseRoutePlanAllowed = UserPermissions.hasPermission(context, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN);
        dayWiseRoutePlanAllowed = UserPermissions.hasPermission(context, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN);
        typeWiseRetailerCountAllowed = UserPermissions.hasPermission(context, Permission.VIEW_TYPE_WISE_RETAILER_COUNT_BASED_ON_ROUTE_PLAN_ON_MOBILE_APP_DASHBOARD);
    }

    /**
     * Public, so the attendance texts can be reloaded after construction as well.
     */
    public void loadLeadingText() {
        leadingText.n(AttendanceHelper.lastAttendanceText(this.getApplication().getApplicationContext()));
    }

    public void loadMiddleText() {
        middleText.l(AttendanceHelper.getLastCheckIn(this.getApplication().getApplicationContext()));
    }
    public void loadTrailingText() {
        trailingText.l(AttendanceHelper.getLastCheckOut(this.getApplication().getApplicationContext()));
    }
    /**
     * Set once from UserPrefs in the constructor. Later calls replace the shown name.
     */
    public void setPrimaryText(String text) {
        primaryText.n(text);
    }

    public void setToggleState(Boolean state) {
        toggleState.l(state);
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

    public LiveData<String> getMiddleText() {
        return middleText;
    }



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

    /**
     * Despite the name, summaryText holds the user image URL.
     */
    public void loadSummaryText() {
        summaryText.l(UserPrefs.getUserImageUrl(this.getApplication().getApplicationContext()));
    }
    public void setSecondaryText(String text) {
        secondaryText.n(text);
    }

    public void setFeatureEnabled(Boolean state) {
        featureEnabled.l(state);
    }
}
