package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * The app's settings, all kept in its one default preferences file. Objects are stored as JSON
 * through Jackson, as UserPrefs does.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    /** A null value removes the key, so the next read gives its default. */
    public static void putLong(Context context, String key, Long value) {
        if (value == null) {
            remove(context, key);
        } else {
            prefs(context).edit().putLong(key, value).apply();
        }
    }

    public static String getPreference(Context context, String key, String defaultValue) { return getString(context, key, defaultValue); }

    public static void savePreference(Context context, String key, String value) { putString(context, key, value); }

    public static void setString(Context context, String key, String value) { putString(context, key, value); }

    public static void setBoolean(Context context, String key, boolean value) { putBoolean(context, key, value); }

    public static void setInt(Context context, String key, int value) { putInt(context, key, value); }

    public static void clearPreference(Context context, String key) { remove(context, key); }

    public static void clearValue(Context context, String key) { remove(context, key); }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /** Removes every setting, e.g. on logout. */
    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static CustomerDTO getCustomer(Context context, String key, CustomerDTO defaultValue) {
        CustomerDTO value = getObject(context, key, CustomerDTO.class);
        return value == null ? defaultValue : value;
    }

    public static DistributorDTO getDistributor(Context context, String key, DistributorDTO defaultValue) {
        DistributorDTO value = getObject(context, key, DistributorDTO.class);
        return value == null ? defaultValue : value;
    }

    /** Stores the object as JSON. If it cannot be written, the previous value stays. */
    public static void putObject(Context context, String key, Object value) {
        try {
            putString(context, key, new ObjectMapper().writeValueAsString(value));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the JSON under key as the given type, or null when it is absent or unreadable. Fields
     * the type does not have are skipped, since one key may be read as several types.
     */
    public static <T> T getObject(Context context, String key, Class<T> type) {
        String json = getString(context, key, null);
        if (json == null) {
            return null;
        }
        try {
            return new ObjectMapper()
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .readValue(json, type);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
