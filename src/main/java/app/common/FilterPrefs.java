/*
 * Each method removes one stored preference key for one of four screens: order, visit, expense and
 * leave. A screen's filter and its filter date are separate keys, so clearing one leaves the other
 * stored.
 */
package app.common;

import android.content.Context;

import util.PreferenceUtils;

/** The list filters the user set on the order, visit, expense and leave screens, and their dates. */
public class FilterPrefs {
    public static void clearOrderFilter(Context context) {
        PreferenceUtils.remove(context, "PREF_ORDER_FILTER");
    }

    /**
     * Fully resetting the order screen takes both this call and clearOrderFilter.
     */
    public static void clearOrderFilterDate(Context context) {
        PreferenceUtils.remove(context, "PREF_ORDER_FILTER_DATE");
    }

    public static void clearVisitFilter(Context context) {
        PreferenceUtils.remove(context, "PREF_VISIT_FILTER");
    }

    public static void clearVisitFilterDate(Context context) {
        PreferenceUtils.remove(context, "PREF_VISIT_FILTER_DATE");
    }

    public static void clearExpenseFilter(Context context) {
        PreferenceUtils.remove(context, "PREF_EXPENSE_FILTER");
    }

    public static void clearExpenseFilterDate(Context context) {
        PreferenceUtils.remove(context, "PREF_EXPENSE_FILTER_DATE");
    }

    public static void clearLeaveFilter(Context context) {
        PreferenceUtils.remove(context, "PREF_LEAVE_FILTER");
    }

    public static void clearLeaveFilterDate(Context context) {
        PreferenceUtils.remove(context, "PREF_LEAVE_FILTER_DATE");
    }
}
