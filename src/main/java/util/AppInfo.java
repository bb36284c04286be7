package util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own version, as the manifest declares it.
 */
public final class AppInfo {

    private AppInfo() {
    }

    /**
     * The versionName from the manifest. The package manager is reached through the caller's
     * context, so no global holder of a context is needed; "" if it cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
