/*
 * Reads and writes user permission flags stored as boolean preferences keyed by each Permission's
 * getName(), where a key never saved counts as not granted. Each query method returns false for a
 * null context.
 */
package app.common;

import android.content.Context;

import model.Permission;
import util.PreferenceUtils;
import util.CollectionUtils;

public class UserPermissions {

    public static boolean hasEitherPermission(
            Context context, Permission permission1, Permission permission2) {
        boolean hasPermission = false;
        if (context == null) {
            return false;
        }
        // Short-circuits, so permission2 is never read when permission1 is already granted.
        hasPermission =
                PreferenceUtils.getBoolean(context, permission1.getName(), false)
                        || PreferenceUtils.getBoolean(context, permission2.getName(), false);
        return hasPermission;
    }

    public static boolean hasAnyPermission(Context context, Permission... permissionList) {
        if (context == null) {
            return false;
        }
        // With no arguments the loop never runs, so the result is false.
        for (Permission permission : permissionList) {
            if (PreferenceUtils.getBoolean(context, permission.getName(), false)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPermission(Context context, Permission permission) {
        if (context == null) {
            return false;
        }
        // A null permission counts as not granted.
        if (permission == null) {
            return false;
        }
        return PreferenceUtils.getBoolean(context, permission.getName(), false);
    }

    public static boolean hasAllPermissions(Context context, Permission... permissionList) {
        if (context == null) {
            return false;
        }
        // No arguments means false here, so hasAllPermissions(ctx) is false and not vacuously
        // true.
        if (permissionList.length == 0) {
            return false;
        }
        for (Permission permission : permissionList) {
            // Going through hasPermission makes any null element produce false.
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static void saveSetting(Context context, String privilegeName, Boolean privilegeValue) {
        if (context == null || CollectionUtils.isEmpty(privilegeName)) {
            return;
        }
        // A null value is saved as false; ModulePermissions.saveSetting does the same through the
        // same PreferenceUtils.setBoolean call, so a module and a privilege given the same name
        // would write the same key.
        privilegeValue = (privilegeValue != null) ? privilegeValue : false;
        PreferenceUtils.setBoolean(context, privilegeName, privilegeValue);
    }
}
