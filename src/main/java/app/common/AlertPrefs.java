/*
 * Reads and writes two boolean flags, HAS_NOTIFICATION and HAS_UPDATE, through PreferenceUtils
 * under fixed keys. Each getter returns false when its flag has never been stored.
 */
package app.common;

import android.content.Context;

import util.PreferenceUtils;

public class AlertPrefs {


    public static boolean getHasNotification(Context context) {
        return PreferenceUtils.getBoolean(context, "HAS_NOTIFICATION", false);
    }

    public static boolean getHasUpdate(Context context) {
        return PreferenceUtils.getBoolean(context, "HAS_UPDATE", false);
    }


    public static void setHasNotification(Context context, boolean flag) {
        PreferenceUtils.putBoolean(context, "HAS_NOTIFICATION", flag);
    }

    public static void setHasUpdate(Context context, boolean flag) {
        PreferenceUtils.putBoolean(context, "HAS_UPDATE", flag);
    }

}
