package util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * What the app reports about the device: identity, battery, radios and settings.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The device's id. It is Settings.Secure.ANDROID_ID, which needs no phone-state permission
     * (the IMEI itself is not readable by apps since Android 10).
     */
    public static String getImei(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A random id made on first use and kept in the preferences for this installation. */
    public static String getClientUuid(Context context) {
        String uuid = PreferenceUtils.getString(context, "PREF_CLIENT_UUID", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            PreferenceUtils.putString(context, "PREF_CLIENT_UUID", uuid);
        }
        return uuid;
    }

    /** Maker and model, e.g. "Samsung SM-A515F". */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Charge level and whether it is charging, e.g. "85%, charging"; "" when unknown. */
    public static String getBatteryStatus(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return "";
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        int percent = scale > 0 ? level * 100 / scale : level;
        return percent + "%, " + (charging ? "charging" : "discharging");
    }

    public static boolean isGpsOn(Context context) { return isGpsEnabled(context); }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isWifiOn(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        return manager != null && manager.isWifiEnabled();
    }

    /** The "Mobile data" switch; reading it needs no permission. */
    public static boolean isMobileDataOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
    }

    public static boolean isDeveloperModeEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }
}
