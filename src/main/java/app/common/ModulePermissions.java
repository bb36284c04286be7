/*
 * Reads and writes on/off module flags stored as boolean preferences, keyed by name.
 */
package app.common;

import android.content.Context;

import model.Feature;
import util.CollectionUtils;
import util.PreferenceUtils;

public class ModulePermissions {

    public static boolean hasModule(Context context, Feature feature) {
        if (context == null) {
            return false;
        }
        // The key is the Feature's getName(); a key never saved defaults to false, so that module
        // counts as off.
        return PreferenceUtils.getBoolean(context, feature.getName(), false);
    }

    public static void saveSetting(Context context, String privilegeName, Boolean privilegeValue) {
        if (context == null || CollectionUtils.isEmpty(privilegeName)) {
            return;
        }
        // A null value is stored as false, not skipped.
        privilegeValue = (privilegeValue != null) ? privilegeValue : false;
        PreferenceUtils.setBoolean(context, privilegeName, privilegeValue);
    }
}
