package app.common;

import android.content.Context;

import androidx.annotation.Nullable;

import model.OrderSetting;
import util.CollectionUtils;
import util.PreferenceUtils;

/**
 * Helper class to get various type of preferences
 */
public class PreferenceHelper {

  /**
   * Get integer preference value
   *
   * @param context context
   * @param setting setting
   * @return preference value
   */
  public static int getPreferenceInt(Context context, OrderSetting setting) {
    // Falls back to the setting's default parsed as an int. A null or non-numeric default gives 0.
    int value = 0;
    try {value = Integer.parseInt(setting.getDefaultValue());}
    catch (NumberFormatException ex) {ex.printStackTrace();}
    // Without a context, the parsed default is returned and preferences are not read.
    if (context == null) {return value;}
    return PreferenceUtils.getInt(context, setting.getName(), value);
  }

  /**
   * Get boolean preference value
   *
   * @param context context
   * @param setting setting
   * @return preference value
   */
  public static boolean getPreferenceBoolean(Context context, OrderSetting setting) {
    // A null context or setting gives false.
    if (context == null) {return false;}
    if (setting == null) {return false;}
    return PreferenceUtils.getBoolean(context, setting.getName(), false);
  }

  /**
   * Get boolean preference value with defaults
   *
   * @param context      context
   * @param setting      setting
   * @param defaultValue default value
   * @return preference value or default value if not found
   */
  public static boolean getPreferenceBooleanWithDefault(
          Context context, OrderSetting setting, boolean defaultValue) {
    // A null context or setting returns false, not defaultValue.
    if (context == null) {return false;}
    if (setting == null) {return false;}
    return PreferenceUtils.getBoolean(context, setting.getName(), defaultValue);
  }

  /**
   * Save value in preference
   *
   * @param context context
   * @param key     setting key
   * @param value   setting value
   * @param type    setting type
   */
  public static void savePreferenceValue(
          @Nullable Context context, String key, String value, String type) {
    if (context == null) {return;}

    // The type is matched ignoring case, and an unknown type saves nothing.
    if (CollectionUtils.isEqualIgnoreCase(type, "BOOLEAN")) {
      try {
        // parseBoolean never throws. Any value other than "true" in any case, including null, is
        // stored as false.
        boolean b = Boolean.parseBoolean(value);
        PreferenceUtils.setBoolean(context, key, b);
      }
      catch (NumberFormatException ex) {ex.printStackTrace();}
    }
    else if (CollectionUtils.isEqualIgnoreCase(type, "INTEGER")) {
      try {
        // A non-integer value is logged and nothing is written, so the previous value stays.
        int v = Integer.parseInt(value);
        PreferenceUtils.setInt(context, key, v);
      }
      catch (NumberFormatException ex) {ex.printStackTrace();}
    }
    else if (CollectionUtils.isEqualIgnoreCase(type, "STRING")) {
      try {PreferenceUtils.setString(context, key, value);}
      catch (NumberFormatException ex) {ex.printStackTrace();}
    }
  }
}
