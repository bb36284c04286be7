/*
 * Static accessors that keep app state in preferences through PreferenceUtils, each pairing a
 * fixed key with a typed put or get. Strings mostly default to null, booleans to false, the
 * location update time to 0 and the audio recording state to the name of NOT_STARTED. Some keys
 * are linked: storing the attendance in-time also recomputes the submitted-today flag, and reading
 * that flag rechecks the stored in-time. Visit details are written as one ApproveDTO and read back
 * under the same key as a CustomerDTO or a DistributorDTO. The clear methods remove related keys
 * together.
 */
package app.common;

import android.content.Context;

import com.dalveno.generic.dto.ApproveDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;

import model.AudioRecordingState;
import util.PreferenceUtils;

public class AppPrefs {

    public static void setCurrentAttendanceData(Context context, String data) {
        PreferenceUtils.putString(context, "PREF_CURRENT_ATTENDANCE_DATA", data);
    }

    public static void setImagePath(Context context, String imagePath) {
        PreferenceUtils.putString(context, "PREF_IMAGE_PATH", imagePath);
    }

    public static void setAppInForeground(Context context, boolean flag) {
        PreferenceUtils.putBoolean(context, "PREF_IS_APP_IN_FOREGROUND", flag);
    }

    /**
     * The stored key does not follow the method name; isHasCustomerInZaltaRo reads this same key,
     * so the two must change together.
     */
    public static void setHasCustomerInZaltaRo(Context context, boolean flag) {
        PreferenceUtils.putBoolean(context, "PREF_IS_HAS_CUSTOMER_IN_TOUR_PLAN", flag);
    }

    public static void setInSubmittedToday(Context context, boolean flag) {
        PreferenceUtils.putBoolean(context, "PREF_IS_IN_SUBMITTED_TODAY", flag);
    }

    public static void setLoggedIn(Context context, boolean flag) {
        PreferenceUtils.putBoolean(context, "PREF_IS_LOGGED_IN", flag);
    }

    public static void setLastAttendanceInTime(Context context, String lastAttendanceInTime) {
        PreferenceUtils.putString(context, "PREF_LAST_ATTENDANCE_IN_TIME", lastAttendanceInTime);
        // The submitted-today flag is derived from the in-time just written, so the two keys are
        // updated in one call; the flag is whatever AttendanceHelper.isToday returns for this
        // string.
        setInSubmittedToday(context, AttendanceHelper.isToday(lastAttendanceInTime));
    }

    public static void setLastAttendanceOutTime(Context context, String lastAttendanceOutTime) {
        PreferenceUtils.putString(context, "PREF_LAST_ATTENDANCE_OUT_TIME", lastAttendanceOutTime);
    }

    public static void setLastAttendanceTime(Context context, String lastAttendanceTime) {
        PreferenceUtils.putString(context, "PREF_LAST_ATTENDANCE_TIME", lastAttendanceTime);
    }

    public static void setLastLocationUpdateTime(Context context, Long lastLocationUpdateTime) {
        PreferenceUtils.putLong(context, "PREF_LAST_LOCATION_UPDATE_TIME", lastLocationUpdateTime);
    }

    public static void setLastSyncDate(Context context, String lastSyncDate) {
        PreferenceUtils.putString(context, "PREF_LAST_SYNC_DATE", lastSyncDate);
    }

    public static void setLastSyncTime(Context context, String lastSyncTime) {
        PreferenceUtils.putString(context, "PREF_LAST_SYNC_TIME", lastSyncTime);
    }

    public static void setShowListViewForOrderProduct(Context context, boolean flag) {
        PreferenceUtils.putBoolean(context, "PREF_SHOW_LIST_VIEW_FOR_ORDER_PRODUCT", flag);
    }

    public static void setTesting(Context context, boolean flag) {
        PreferenceUtils.putBoolean(context, "PREF_TESTING", flag);
    }

    public static void setSavedEngagementDataDeleted(Context context, boolean flag) {
        PreferenceUtils.putBoolean(context, "PREF_IS_SAVED_ENGAGEMENT_DATA_DELETED", flag);
    }

    public static void setSubordinateRoleList(Context context, String subordinateRoleList) {
        PreferenceUtils.putString(context, "PREF_SUBORDINATE_ROLE_LIST", subordinateRoleList);
    }

    public static void setVisitDetails(Context context, ApproveDTO details) {
        PreferenceUtils.putObject(context, "PREF_VISIT_DETAILS_KEY", details);
    }

    public static void setVisitFor(Context context, String value) {
        PreferenceUtils.putString(context, "PREF_VISIT_FOR", value);
    }

    /**
     * Caller-supplied key in the same store as the fixed keys, so passing one of those keys reads
     * it too; null when absent.
     */
    public static String getString(Context context, String key) {
        return PreferenceUtils.getString(context, key, null);
    }

    /**
     * The state is kept as an enum constant name; with nothing stored this returns the name of
     * NOT_STARTED rather than null.
     */
    public static String getAudioRecordingState(Context context) {
        return PreferenceUtils.getString(context, "PREF_AUDIO_RECORDING_STATE", AudioRecordingState.NOT_STARTED.name());
    }

    public static String getCurrentAttendanceData(Context context) {
        return PreferenceUtils.getString(context, "PREF_CURRENT_ATTENDANCE_DATA", null);
    }

    public static String getImagePath(Context context) {
        return PreferenceUtils.getString(context, "PREF_IMAGE_PATH", null);
    }

    public static boolean isAppInForeground(Context context) {
        return PreferenceUtils.getBoolean(context, "PREF_IS_APP_IN_FOREGROUND", false);
    }

    public static boolean isHasCustomerInZaltaRo(Context context) {
        return PreferenceUtils.getBoolean(context, "PREF_IS_HAS_CUSTOMER_IN_TOUR_PLAN", false);
    }

    public static boolean isInSubmittedToday(Context context) {
        // The in-time is read first so a stale flag can be rejected below.
        String inTime = getLastAttendanceInTime(context);
        // The stored flag alone is not enough: for example, a flag set true yesterday with
        // yesterday's in-time still stored reads false today because isToday fails; if no in-time
        // is stored the stored flag is returned as is.
        return PreferenceUtils.getBoolean(context, "PREF_IS_IN_SUBMITTED_TODAY", false)
                && (inTime == null || AttendanceHelper.isToday(inTime));
    }

    public static boolean isLoggedIn(Context context) {
        return PreferenceUtils.getBoolean(context, "PREF_IS_LOGGED_IN", false);
    }

    public static String getLastAttendanceInTime(Context context) {
        return PreferenceUtils.getString(context, "PREF_LAST_ATTENDANCE_IN_TIME", null);
    }

    public static String getLastAttendanceOutTime(Context context) {
        return PreferenceUtils.getString(context, "PREF_LAST_ATTENDANCE_OUT_TIME", null);
    }

    public static String getLastAttendanceTime(Context context) {
        return PreferenceUtils.getString(context, "PREF_LAST_ATTENDANCE_TIME", null);
    }

    /**
     * Returns 0 when no update time has been stored.
     */
    public static Long getLastLocationUpdateTime(Context context) {
        return PreferenceUtils.getLong(context, "PREF_LAST_LOCATION_UPDATE_TIME", 0L);
    }

    public static String getLastSyncDate(Context context) {
        return PreferenceUtils.getString(context, "PREF_LAST_SYNC_DATE", null);
    }

    public static String getLastSyncTime(Context context) {
        return PreferenceUtils.getString(context, "PREF_LAST_SYNC_TIME", null);
    }

    public static boolean isSavedEngagementDataDeleted(Context context) {
        return PreferenceUtils.getBoolean(context, "PREF_IS_SAVED_ENGAGEMENT_DATA_DELETED", false);
    }

    public static boolean isShowListViewForOrderProduct(Context context) {
        return PreferenceUtils.getBoolean(context, "PREF_SHOW_LIST_VIEW_FOR_ORDER_PRODUCT", false);
    }

    public static String getSubordinateRoleList(Context context) {
        return PreferenceUtils.getString(context, "PREF_SUBORDINATE_ROLE_LIST", null);
    }


    public static String getVisitFor(Context context) {
        return PreferenceUtils.getString(context, "PREF_VISIT_FOR", null);
    }

    /**
     * Reads the object written by setVisitDetails under the same key, asking PreferenceUtils for a
     * CustomerDTO, with null as the fallback.
     */
    public static CustomerDTO getVisitDetailsCustomer(Context context) {
        return PreferenceUtils.getCustomer(context, "PREF_VISIT_DETAILS_KEY", null);
    }

    /**
     * Same key as the customer getter, read as a DistributorDTO instead; null as the fallback.
     */
    public static DistributorDTO getVisitDetailsDistributor(Context context) {
        return PreferenceUtils.getDistributor(context, "PREF_VISIT_DETAILS_KEY", null);
    }

    /**
     * Removes audio state, visit target and visit details together, so the next
     * getAudioRecordingState falls back to the NOT_STARTED name.
     */
    public static void clearAudioAndVisit(Context context) {
        PreferenceUtils.remove(context, "PREF_AUDIO_RECORDING_STATE");
        PreferenceUtils.remove(context, "PREF_VISIT_FOR");
        PreferenceUtils.remove(context, "PREF_VISIT_DETAILS_KEY");
    }


    /**
     * Both keys go so isInSubmittedToday then returns its false default instead of keeping a flag
     * with no in-time behind it.
     */
    public static void clearAttendanceIn(Context context) {
        PreferenceUtils.remove(context, "PREF_LAST_ATTENDANCE_IN_TIME");
        PreferenceUtils.remove(context, "PREF_IS_IN_SUBMITTED_TODAY");
    }

    /**
     * Only the out-time is dropped; the in-time and submitted-today flag stay.
     */
    public static void clearAttendanceOut(Context context) {
        PreferenceUtils.remove(context, "PREF_LAST_ATTENDANCE_OUT_TIME");
    }

    /**
     * Drops only the visit details, leaving the visit target and audio state in place.
     */
    public static void clearVisitDetails(Context context) {
        PreferenceUtils.remove(context, "PREF_VISIT_DETAILS_KEY");
    }

    /**
     * Writes any caller key, including the fixed keys above, bypassing the linked updates done by
     * the typed setters.
     */
    public static void setString(Context context, String key, String value) {
        PreferenceUtils.putString(context, key, value);
    }

    public static void setAudioRecordingState(Context context, String value) {
        PreferenceUtils.putString(context, "PREF_AUDIO_RECORDING_STATE", value);
    }
}
